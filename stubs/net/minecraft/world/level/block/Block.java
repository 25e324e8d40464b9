// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
	public static final BlockState AIR = new BlockState(new Block(Set.of(), false));

	static {
		ForgeRegistries.BLOCKS.put(AIR.m_60734_(), new ResourceLocation("minecraft", "air"));
	}

	public final Set<TagKey<Block>> tags;
	public final boolean hasBlockEntity;

	public Block(Set<TagKey<Block>> tags, boolean hasBlockEntity) {
		this.tags = tags;
		this.hasBlockEntity = hasBlockEntity;
	}

	/**
	 * Records the block's registry id, where Minecraft rolls the loot table and spawns item
	 * entities.
	 */
	public static void m_49881_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Object entity, ItemStack tool) {
		if (!state.equals(AIR)) {
			level.drops.add(String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())));
		}
	}
}
