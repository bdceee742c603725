// Stand-in for Fabric Loader's FabricLoader: reads the mod's fabric.mod.json and creates its entrypoints; not Fabric's code.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final JsonObject modJson;
    // Mod Menu and Cloth Config: their stand-ins are here
    private final Set<String> modIds = new LinkedHashSet<>(List.of("modmenu", "cloth-config"));

    private FabricLoader() {
        try (Reader reader = new InputStreamReader(
                FabricLoader.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            modJson = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        modIds.add(modJson.get("id").getAsString());
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** config/ under the working directory, made when missing */
    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The ids of the mods present; a mod taken out of it is absent */
    public Set<String> getAllModIds() {
        return modIds;
    }

    public boolean isModLoaded(String id) {
        return modIds.contains(id);
    }

    /** A new instance of each class that fabric.mod.json lists under the key */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        // Fabric Loader creates each entrypoint once and returns the same objects on later calls,
        // unlike this stub.
        List<T> entrypoints = new ArrayList<>();
        JsonArray classNames = modJson.getAsJsonObject("entrypoints").getAsJsonArray(key);
        for (JsonElement className : classNames == null ? new JsonArray() : classNames) {
            try {
                entrypoints.add(type.cast(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create entrypoint " + className, e);
            }
        }
        return entrypoints;
    }
}
