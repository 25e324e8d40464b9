// Stand-in for Forge's ForgeConfigSpec, on night-config.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.*;
import java.util.function.*;

import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
	private final ConfigSpec rules = new ConfigSpec();
	private final Map<List<String>, String> comments = new HashMap<>();
	private CommentedFileConfig config;

	/**
	 * A value that is missing or breaks its rule takes its default, and the file is written anew.
	 */
	public void load(Path file) {
		CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().build();
		loaded.load();
		if (rules.correct(loaded) > 0) {
			comments.forEach(loaded::setComment);
			loaded.save();
		}
		config = loaded;
	}

	public static class ConfigValue<T> {
		ForgeConfigSpec spec;
		List<String> path;

		/**
		 * Reads the loaded config on each call with no cache, unlike Forge, whose ConfigValue
		 * caches the value until the config is reloaded.
		 */
		public T get() {
			return spec.config.get(path);
		}
	}

	public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
		Class<E> type;

		@Override
		public E get() {
			return spec.config.getEnum(path, type);
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
	}

	public static class IntValue extends ConfigValue<Integer> {
	}

	public static class Builder {
		private final ForgeConfigSpec spec = new ForgeConfigSpec();
		private final List<String> section = new ArrayList<>();
		private String comment;

		public Builder push(String name) { section.add(name); return this; }
		public Builder pop() { section.remove(section.size() - 1); return this; }
		public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }
		public ForgeConfigSpec build() { return spec; }

		private <V extends ConfigValue<?>> V value(V value, String key, Consumer<List<String>> rule) {
			value.spec = spec;
			value.path = new ArrayList<>(section);
			value.path.add(key);
			spec.comments.put(value.path, comment);
			comment = null;
			rule.accept(value.path);
			return value;
		}

		public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E defaultValue) {
			EnumValue<E> value = new EnumValue<>();
			value.type = defaultValue.getDeclaringClass();
			return value(value, key, path -> spec.rules.defineInList(path, defaultValue.name(),
					EnumSet.allOf(value.type).stream().map(Enum::name).toList()));
		}

		public BooleanValue define(String key, boolean defaultValue) {
			return value(new BooleanValue(), key, path -> spec.rules.defineOfClass(path, defaultValue, Boolean.class));
		}

		public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> defaultValue, Predicate<Object> validator) {
			return value(new ConfigValue<>(), key, path -> spec.rules.defineList(path, defaultValue, validator));
		}

		public IntValue defineInRange(String key, int defaultValue, int min, int max) {
			return value(new IntValue(), key, path -> spec.rules.defineInRange(path, defaultValue, min, max));
		}
	}
}
