/*
 * Intercepts a ki projectile's block removal so that chosen blocks are broken with item drops
 * instead of being cleared. Each projectile instance keeps its own drop count and log flag. Mode
 * and limit are read from the config on every call. Any block that is not chosen, or that comes
 * after the limit is reached, falls through to the original removal.
 */
package com.obvenex.mixin;

import com.obvenex.ObveNex;
import com.obvenex.config.DropMode;
import com.obvenex.config.KiDropsConfig;
import com.obvenex.logic.KiDropController;
import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractKiProjectile.class, remap = false)
public abstract class AbstractKiProjectileMixin {

    /**
     * Successful drops by this projectile, compared with the configured per-projectile maximum.
     */
    @Unique
    private int obvenex$droppedBlockCount = 0;

    /**
     * Keeps the limit message to at most one log line per projectile.
     */
    @Unique
    private boolean obvenex$limitLogged = false;

    @Shadow(remap = false)
    protected abstract boolean destroyKiBlock(BlockPos pos, boolean dropItems);

    @Inject(method = "setKiBlockToAir", at = @At("HEAD"), cancellable = true, remap = false)
    private void obvenex$handleKiBlockDestruction(BlockPos pos, int flags, CallbackInfoReturnable<Boolean> cir) {

        DropMode mode = KiDropsConfig.MODE.get();

        // Returning without setting a value lets the original setKiBlockToAir run unchanged.
        if (mode == DropMode.DELETE) {
            return;
        }

        AbstractKiProjectile projectile = (AbstractKiProjectile) (Object) this;
        BlockState state = projectile.m_9236_().m_8055_(pos);

        if (!KiDropController.shouldDrop(state, mode)) {
            return;
        }

        int maxDrops = KiDropsConfig.MAX_DROPPED_BLOCKS_PER_PROJECTILE.get();

        // Example: with a max of 3, the first three successful drops go ahead. The fourth chosen
        // block logs once and, like every later one, falls through to the original removal. A max
        // of 0 disables drops entirely.
        if (obvenex$droppedBlockCount >= maxDrops) {

            if (!obvenex$limitLogged) {
                obvenex$limitLogged = true;
                ObveNex.LOGGER.info(
                        "Ki drop limit reached for projectile: {} blocks. Further blocks will be deleted normally.",
                        maxDrops
                );
            }

            return;
        }

        boolean destroyed = this.destroyKiBlock(pos, true);

        // A failed destruction is not counted, but it still cancels the original method and
        // returns false.
        if (destroyed) {
            obvenex$droppedBlockCount++;
        }

        // Cancels the original drop-less deletion and reports our own result instead.
        cir.setReturnValue(destroyed);
    }
}
