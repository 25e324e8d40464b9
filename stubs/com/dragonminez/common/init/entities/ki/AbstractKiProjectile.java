// Stand-in for the host mod's AbstractKiProjectile.
package com.dragonminez.common.init.entities.ki;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class AbstractKiProjectile {
	private final ServerLevel level;

	public AbstractKiProjectile(ServerLevel level) {
		this.level = level;
	}

	public ServerLevel m_9236_() {
		return level;
	}

	public boolean setKiBlockToAir(BlockPos pos, int flags) {
		return destroyKiBlock(pos, false);
	}

	protected boolean destroyKiBlock(BlockPos pos, boolean dropItems) {
		BlockState state = level.m_8055_(pos);
		if (dropItems) {
			Block.m_49881_(state, level, pos, level.m_7702_(pos), this, ItemStack.f_41583_);
		}
		return !state.equals(Block.AIR) && level.m_7731_(pos, Block.AIR, 3);
	}
}
