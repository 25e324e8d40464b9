// Stand-in for Forge's ModLoadingContext.
package net.minecraftforge.fml;

import java.io.File;
import java.nio.file.Path;
import java.util.Objects;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
	public static ModLoadingContext get() {
		return new ModLoadingContext();
	}

	/**
	 * Loads the spec from config/modid-type.toml, modid from the @Mod class being constructed.
	 */
	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
		String modId = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(frames -> frames
				.map(frame -> frame.getDeclaringClass().getAnnotation(Mod.class)).filter(Objects::nonNull).findFirst()).orElseThrow().value();
		new File("config").mkdirs();
		// Loads at once, where Forge registers the config and loads it later.
		spec.load(Path.of("config", modId + "-" + type.name().toLowerCase() + ".toml"));
	}
}
