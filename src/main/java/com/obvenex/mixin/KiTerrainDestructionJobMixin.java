/*
 * Redirects the block replacement call inside visitSection of the queued Ki terrain destruction
 * job, so a position may produce drops before it is replaced. Each redirected call captures the
 * state at the position, asks obvenex$produceDrops whether to drop, then makes the replacement
 * call with the original arguments and returns its result. The drop decision applies the
 * configured mode, the KiDropController rules and a per-job cap. Two fields added to each job
 * instance carry the running drop count and a once-only log flag.
 */
package com.obvenex.mixin;

import com.obvenex.ObveNex;
import com.obvenex.config.DropMode;
import com.obvenex.config.KiDropsConfig;
import com.obvenex.logic.KiDropController;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Handles queued KiTerrainDestruction breaking phase.
 */
@Mixin(targets = "com.dragonminez.common.combat.util.KiTerrainDestruction$Job", remap = false)
public abstract class KiTerrainDestructionJobMixin {

	/**
	 * Only incremented, never reset, so the cap covers everything this job replaces.
	 */
	@Unique
	private int obvenex$droppedBlockCount = 0;

	/**
	 * Keeps the cap message to at most one log line per job.
	 */
	@Unique
	private boolean obvenex$limitLogged = false;

    @Redirect(
		method = "visitSection",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/server/level/ServerLevel;setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z",
			remap = true
		),
		remap = false
	)
	private boolean obvenex$dropBeforeQueuedReplacement(
		ServerLevel level,
		BlockPos pos,
		BlockState replacement,
		int flags
	) {
		// Captured before the replacement call so the drop decision sees the original block, not
		// the replacement.
		BlockState state = level.m_8055_(pos);

		boolean producedDrops = obvenex$produceDrops(level, pos, state);

		boolean replaced = level.m_7731_(pos, replacement, flags);

		// A block whose replacement returns false is not counted toward the cap, even though its
		// drops were already produced.
		if (replaced && producedDrops) {
			obvenex$droppedBlockCount++;
		}

		return replaced;
	}

	@Unique
	private boolean obvenex$produceDrops(ServerLevel level, BlockPos pos, BlockState state) {
		DropMode mode = KiDropsConfig.MODE.get();

		if (mode == DropMode.DELETE) {
			return false;
		}

		if (!KiDropController.shouldDrop(state, mode)) {
			return false;
		}

		int maxDrops = KiDropsConfig.MAX_DROPPED_BLOCKS_PER_PROJECTILE.get();
		// With the default 500, the 501st eligible block finds the count at 500 and gets no drops;
		// a cap of 0 blocks drops from the first block.
		if (obvenex$droppedBlockCount >= maxDrops) {
			if (!obvenex$limitLogged) {
				obvenex$limitLogged = true;
				ObveNex.LOGGER.info(
					"Ki drop limit reached for queued terrain destruction: {} blocks. Further blocks will be deleted normally.",
					maxDrops
				);
			}
			return false;
		}

		// A block entity is looked up only when the state's check passes; otherwise null is passed
		// to the drop call.
		BlockEntity blockEntity = state.m_155947_() ? level.m_7702_(pos) : null;

		Block.m_49881_(
			state,
			level,
			pos,
			blockEntity,
			null,
			ItemStack.f_41583_
		);

		return true;
	}
}
