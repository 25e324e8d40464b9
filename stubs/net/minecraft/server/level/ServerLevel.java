// Stand-in for Minecraft's ServerLevel: blocks by position, and the items dropped.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel {
	public final List<String> drops = new ArrayList<>();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();

	public BlockState m_8055_(BlockPos pos) {
		return blocks.getOrDefault(pos, Block.AIR);
	}

	/**
	 * Always true here; Minecraft's setBlock gives false when the state is unchanged.
	 */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		blocks.put(pos, state);
		return true;
	}

	public BlockEntity m_7702_(BlockPos pos) {
		return m_8055_(pos).m_155947_() ? new BlockEntity() : null;
	}
}
