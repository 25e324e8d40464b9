// Stand-in for the host mod's KiTerrainDestruction.
package com.dragonminez.common.combat.util;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

public class KiTerrainDestruction {

	public record Job(ServerLevel level, List<BlockPos> positions) {
		public void visitSection() {
			for (BlockPos pos : positions) {
				level.m_7731_(pos, Block.AIR, 3);
			}
		}
	}
}
