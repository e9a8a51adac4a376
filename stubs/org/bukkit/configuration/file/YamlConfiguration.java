// Stand-in for the Bukkit server API: a YAML file, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private final Map<String, Object> root;

	private YamlConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	/** The file's content, or an empty configuration for a missing or unreadable file. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		Object content = null;
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				content = read(new Yaml().load(reader));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new YamlConfiguration(content instanceof Map ? (Map<String, Object>) content : new LinkedHashMap<>());
	}

	/** The value at a dotted path, each part of it a nested section; null when missing. */
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			// A value on the path that is not a section throws ClassCastException here; Bukkit
			// replaces it with a new section.
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		}
		// A null value is stored as an entry here, whereas Bukkit's set removes the key.
		section.put(keys[keys.length - 1], value);
	}

	/** Writes the file, making its missing folders. */
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(write(root), writer);
		}
	}

	/** Keys become text, and a map marked "==" an ItemStack. */
	private static Object read(Object value) {
		if (value instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) value;
			if (map.containsKey("==")) {
				return ItemStack.deserialize(map);
			}
			Map<String, Object> section = new LinkedHashMap<>();
			map.forEach((k, v) -> section.put(k + "", read(v)));
			return section;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			((List<?>) value).forEach(v -> list.add(read(v)));
			return list;
		}
		return value;
	}

	private static Object write(Object value) {
		if (value instanceof ItemStack) {
			return ((ItemStack) value).serialize();
		}
		if (value instanceof Object[]) {
			List<Object> list = new ArrayList<>();
			for (Object v : (Object[]) value) {
				list.add(write(v));
			}
			return list;
		}
		if (value instanceof Map) {
			Map<Object, Object> map = new LinkedHashMap<>();
			((Map<?, ?>) value).forEach((k, v) -> map.put(k, write(v)));
			return map;
		}
		if (value instanceof List) {
			return write(((List<?>) value).toArray());
		}
		return value;
	}
}
