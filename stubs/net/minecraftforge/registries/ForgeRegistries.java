// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
	public static final Registry<Block> BLOCKS = new Registry<>();

	public static class Registry<T> extends IdentityHashMap<T, ResourceLocation> {
		public ResourceLocation getKey(T value) { return get(value); }
	}
}
