/*
 * Builds one Forge config spec in a static initializer, holding the Ki drop settings in three
 * sections: ki_drops for the mode, rare_blocks for the forge ore switch and the extra and
 * blacklist ID lists, and performance for the drop cap. Each setting is exposed as a static final
 * value handle that callers read through get().
 */
package com.obvenex.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Forge config spec for the Ki drop settings.
 */
public final class KiDropsConfig {
	/**
	 * Assigned last in the static block, once every value below has been defined on the builder.
	 */
	public static final ForgeConfigSpec SPEC;

	/**
	 * Defaults to DROP_RARE; the terrain job mixin checks for DELETE first and skips all drop work
	 * in that mode.
	 */
	public static final ForgeConfigSpec.EnumValue<DropMode> MODE;

	// Rare blocks
	public static final ForgeConfigSpec.BooleanValue DROP_FORGE_ORES;

	/**
	 * Entries are registry ID strings; the validator only checks that each element is a String,
	 * not that the ID exists.
	 */
	public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXTRA_DROP_BLOCKS;

	// Blacklist
	public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACKLIST;

	/**
	 * Allowed range is 0 to 100000, default 500; the mixin compares its per-job count against this
	 * with >=, so 0 allows no drops at all.
	 */
	public static final ForgeConfigSpec.IntValue MAX_DROPPED_BLOCKS_PER_PROJECTILE;

	static {
		ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

		// Each push opens a nested section that is closed by the matching pop before the next
		// push, giving keys such as ki_drops.mode and
		// performance.max_dropped_blocks_per_projectile.
		builder.push("ki_drops");

		MODE = builder
				.comment(
						"Controls how blocks destroyed by DragonMineZ Ki attacks are handled.",
						"DELETE    = Original DragonMineZ behavior. Blocks are deleted without drops.",
						"DROP_RARE = Only ores and configured important blocks drop.",
						"DROP_ALL  = All eligible blocks use normal Minecraft block drops."
				)
				.defineEnum("mode", DropMode.DROP_RARE);

		builder.pop();

		// Rare block settings

		builder.push("rare_blocks");

		DROP_FORGE_ORES = builder
				.comment(
						"When DROP_RARE is active, blocks in the forge:ores tag will drop.",
						"This allows many modded ores to work automatically."
				)
				.define("drop_forge_ores", true);

		EXTRA_DROP_BLOCKS = builder
				.comment(
						"Additional blocks that should drop in DROP_RARE mode.",
						"Use registry IDs such as minecraft:ancient_debris or modid:block_name."
				)
				.defineList(
						"extra_drop_blocks",
						List.of(
								"minecraft:ancient_debris",
								"minecraft:chest",
								"minecraft:trapped_chest",
								"minecraft:barrel"
						),
						entry -> entry instanceof String
				);

		// Defaults to an empty list, and any non-String element fails the same validator as the
		// extra drop list.
		BLACKLIST = builder
				.comment(
						"Blocks listed here will NEVER produce drops from Ki destruction.",
						"The block may still be destroyed normally by DragonMineZ.",
						"Blacklist takes priority over DROP_ALL and DROP_RARE."
				)
				.defineList(
						"blacklist",
						List.of(),
						entry -> entry instanceof String
				);

		builder.pop();

		// Performance limits

		builder.push("performance");

		MAX_DROPPED_BLOCKS_PER_PROJECTILE = builder
				.comment(
						"Maximum number of blocks that one Ki projectile or queued terrain pass may destroy with drops.",
						"After this limit is reached, further blocks use DragonMineZ's original delete behavior.",
						"0 disables Ki block drops completely.",
						"Higher values can create large numbers of item entities and cause lag."
				)
				.defineInRange("max_dropped_blocks_per_projectile", 500, 0, 100000);

		builder.pop();

		SPEC = builder.build();
	}

	private KiDropsConfig() {
	}
}
