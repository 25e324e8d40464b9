/*
 * Tests the ObveNex config loading and drop rules against the stubbed game. Each test writes the
 * common TOML file, constructs ObveNex to read it, then checks the config values or breaks blocks
 * and inspects the level's recorded drops. The file on disk is shared between tests and rewritten
 * whole by each load, so any key a test leaves out takes its default. Start registers one block
 * per id#tag string and places rows from x 0, so later rows reuse earlier positions.
 */
package com.obvenex;

import static com.obvenex.config.DropMode.*;
import static com.obvenex.config.KiDropsConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import com.dragonminez.common.combat.util.KiTerrainDestruction;
import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;
import com.obvenex.config.DropMode;
import com.obvenex.logic.KiDropController;

import launcher.Start;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class ObveNexTest {
	static final Path FILE = Path.of("config/obvenex-common.toml");
	static final String ORE = "minecraft:iron_ore#forge:ores", CHEST = "minecraft:chest";
	/**
	 * A new level per test, because JUnit builds a fresh test instance for each method, so drops
	 * never carry over.
	 */
	final ServerLevel level = new ServerLevel();

	static void load(String toml) throws Exception {
		Files.createDirectories(FILE.getParent());
		Files.writeString(FILE, toml);
		// Construction rereads the file; keys that are missing or break their rule take defaults
		// and the file is saved again.
		new ObveNex();
	}

	static List<Object> values() {
		return List.of(MODE.get(), DROP_FORGE_ORES.get(), EXTRA_DROP_BLOCKS.get().size(), BLACKLIST.get(), MAX_DROPPED_BLOCKS_PER_PROJECTILE.get());
	}

	static boolean drops(String block, DropMode mode) {
		return KiDropController.shouldDrop(new BlockState(Start.block(block)), mode);
	}

	@Test
	void modLoadWritesTheDefaults() throws Exception {
		Files.deleteIfExists(FILE);
		new ObveNex();
		// Counts only key = value lines, skipping # comments and [section] headers, so it expects
		// five settings.
		assertEquals(5, Files.readString(FILE).lines().filter(line -> line.matches("\\s*\\w+ = .+")).count());
		load(Files.readString(FILE).replace("DROP_RARE", "DROP_ALL"));
		// Defaults apart from the edited mode: forge ores on, four extra blocks, empty blacklist
		// and a cap of 500.
		assertEquals(List.of(DROP_ALL, true, 4, List.of(), 500), values());
	}

	@Test
	void editedFileIsReadAndMistakesFallBack() throws Exception {
		load("[ki_drops]\nmode = \"DROP_ALL\"\n[rare_blocks]\nblacklist = [\"a:b\"]\n[performance]\nmax_dropped_blocks_per_projectile = 3");
		assertEquals(List.of(DROP_ALL, true, 4, List.of("a:b"), 3), values());
		load("[ki_drops]\nmode = \"EXPLODE\"\n[rare_blocks]\nblacklist = [5]\n[performance]\nmax_dropped_blocks_per_projectile = -5");
		// EXPLODE is no DropMode name, [5] fails the list check and -5 is out of range, so each
		// falls back.
		assertEquals(List.of(DROP_RARE, true, 4, List.of(), 500), values());
		assertTrue(Files.readString(FILE).contains("mode = \"DROP_RARE\""));
	}

	@Test
	void dropRules() throws Exception {
		load("[rare_blocks]\nblacklist = [\"minecraft:barrel\"]");
		assertFalse(drops("minecraft:barrel", DROP_ALL));
		assertTrue(drops("a:b", DROP_ALL));
		assertTrue(drops(CHEST, DROP_RARE) && drops(ORE, DROP_RARE));
		assertFalse(drops("a:b", DROP_RARE) || drops(ORE, DELETE));
		// A block never put in the registry has no id and does not drop, even under DROP_ALL.
		assertFalse(KiDropController.shouldDrop(new BlockState(new Block(Set.of(), false)), DROP_ALL));
		load("[rare_blocks]\ndrop_forge_ores = false");
		assertFalse(drops(ORE, DROP_RARE));
	}

	@Test
	void projectileDropsUpToTheCap() throws Exception {
		load("[performance]\nmax_dropped_blocks_per_projectile = 1");
		AbstractKiProjectile projectile = new AbstractKiProjectile(level);
		// At x 0, 1 and 2, under the default DROP_RARE mode, since only the cap was written.
		List<BlockPos> row = Start.place(level, "a:b", ORE, CHEST);
		// All three turn to air, but only the ore drops: a:b is not rare, and the cap of 1 is
		// spent before the chest.
		row.forEach(pos -> assertTrue(projectile.setKiBlockToAir(pos, 3)));
		load("[ki_drops]\nmode = \"DELETE\"");
		// This ore sits at x 0, over the cleared a:b; under DELETE it adds no drop.
		assertTrue(new AbstractKiProjectile(level).setKiBlockToAir(Start.place(level, ORE).get(0), 3));
		assertEquals(List.of("minecraft:iron_ore"), level.drops);
		row.forEach(pos -> assertEquals(Block.AIR, level.m_8055_(pos)));
	}

	@Test
	void terrainPassDropsBeforeReplacingAndCapsEachJob() throws Exception {
		load("[performance]\nmax_dropped_blocks_per_projectile = 1");
		List<BlockPos> row = Start.place(level, ORE, CHEST);
		// The cap counts per job, so this one drops the ore but not the chest.
		new KiTerrainDestruction.Job(level, row).visitSection();
		// A new job starts a fresh count, so its chest drops too.
		new KiTerrainDestruction.Job(level, Start.place(level, CHEST)).visitSection();
		assertEquals(List.of("minecraft:iron_ore", CHEST), level.drops);
		row.forEach(pos -> assertEquals(Block.AIR, level.m_8055_(pos)));
	}
}
