/*
 * Mod entry point. Its constructor registers the KiDropsConfig spec as a COMMON config, so the
 * drop settings read by the mixin and controller exist, then logs one line.
 */
package com.obvenex;

import com.obvenex.config.KiDropsConfig;
import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(ObveNex.MOD_ID)
public class ObveNex {

    public static final String MOD_ID = "obvenex";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ObveNex() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, KiDropsConfig.SPEC);
        LOGGER.info("DMZ Ki Drops loaded.");
    }
}
