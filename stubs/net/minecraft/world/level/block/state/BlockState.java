// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
	public Block m_60734_() { return block; }
	public boolean m_155947_() { return block.hasBlockEntity; }

	public boolean m_204336_(TagKey<Block> tag) {
		return block.tags.contains(tag);
	}
}
