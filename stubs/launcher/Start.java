// Stand-in for the host's start: Ki attacks destroy the blocks named on the command line.
package launcher;

import java.util.*;
import java.util.stream.Collectors;

import com.dragonminez.common.combat.util.KiTerrainDestruction;
import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;
import com.obvenex.ObveNex;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Start {
	public static void main(String[] args) {
		new ObveNex();
		ServerLevel level = new ServerLevel();
		AbstractKiProjectile projectile = new AbstractKiProjectile(level);
		place(level, args).forEach(pos -> projectile.setKiBlockToAir(pos, 3));
		System.out.println("Ki projectile dropped: " + level.drops);
		level.drops.clear();
		new KiTerrainDestruction.Job(level, place(level, args)).visitSection();
		System.out.println("Queued terrain pass dropped: " + level.drops);
	}

	// Registers a block written id#tag, such as minecraft:iron_ore#forge:ores.
	public static Block block(String text) {
		List<ResourceLocation> ids = Arrays.stream(text.split("#"))
				.map(id -> new ResourceLocation(id.split(":")[0], id.split(":")[1])).toList();
		Block block = new Block(ids.stream().skip(1).map(BlockTags::create).collect(Collectors.toSet()), false);
		ForgeRegistries.BLOCKS.put(block, ids.get(0));
		return block;
	}

	public static List<BlockPos> place(ServerLevel level, String... blocks) {
		List<BlockPos> row = new ArrayList<>();
		for (String block : blocks) {
			row.add(new BlockPos(row.size(), 0, 0));
			level.m_7731_(row.get(row.size() - 1), new BlockState(block(block)), 3);
		}
		return row;
	}
}
