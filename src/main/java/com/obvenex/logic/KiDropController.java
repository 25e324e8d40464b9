/*
 * Decides, from a block state and drop mode, whether a block removed by a ki projectile should be
 * broken with item drops. The projectile mixin asks it before destroying each block.
 */
package com.obvenex.logic;

import com.obvenex.config.DropMode;
import com.obvenex.config.KiDropsConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class KiDropController {

    private static final TagKey<Block> FORGE_ORES = BlockTags.create(new ResourceLocation("forge", "ores"));

    private KiDropController() {
    }

    public static boolean shouldDrop(BlockState state, DropMode mode) {
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());

        // Blocks with no registry key never drop.
        if (blockId == null) {
            return false;
        }

        String blockName = blockId.toString();

        // The blacklist overrides every mode, DROP_ALL included.
        if (KiDropsConfig.BLACKLIST.get().contains(blockName)) {
            return false;
        }

        if (mode == DropMode.DROP_ALL) {
            return true;
        }

        // Any mode other than DROP_ALL and DROP_RARE, which here means DELETE, drops nothing.
        if (mode != DropMode.DROP_RARE) {
            return false;
        }

        if (KiDropsConfig.EXTRA_DROP_BLOCKS.get().contains(blockName)) {
            return true;
        }

        // Example: under DROP_RARE, a block missing from the extra list still drops when
        // DROP_FORGE_ORES is on and its state passes the forge:ores tag check.
        if (KiDropsConfig.DROP_FORGE_ORES.get() && state.m_204336_(FORGE_ORES)) {
            return true;
        }

        return false;
    }
}
