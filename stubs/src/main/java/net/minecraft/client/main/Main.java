// Stand-in for Minecraft's client main with Fabric Loader's and Fabric API's start-up: reads
// fabric.mod.json, starts its entrypoints, and ticks the client 20 times a second.
package net.minecraft.client.main;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_746;
import org.lwjgl.glfw.GLFW;

public final class Main {
    public static void main(String[] args) throws Exception {
        if (System.getProperty("fabric-api.datagen") != null) {
            System.out.println("Data generation: " + generate() + " pack(s) created");
            return;
        }
        class_310 client = start(args);
        while (!GLFW.glfwWindowShouldClose(client.method_22683().method_4490())) {
            client.tick();
            Thread.sleep(50);
        }
    }

    /** Returns how many packs the fabric-datagen entrypoints created. */
    public static int generate() throws Exception {
        FabricDataGenerator generator = new FabricDataGenerator();
        for (Object entrypoint : entrypoints("fabric-datagen")) {
            ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
        }
        return generator.packs.size();
    }

    /** Opens the client with a player in the world, then starts the client entrypoints. */
    public static class_310 start(String... args) throws Exception {
        List<String> options = List.of(args);
        int gameDir = options.indexOf("--gameDir");
        if (gameDir >= 0) FabricLoader.getInstance().gameDir = Path.of(options.get(gameDir + 1));
        class_746 player = new class_746();
        player.method_31549().field_7479 = options.contains("--flying");
        player.setSwimming(options.contains("--swimming"));
        class_310 client = new class_310(player);
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        KeyBindingHelper.REGISTERED.forEach(binding -> System.out.println("Key binding: " + binding));
        return client;
    }

    private static List<Object> entrypoints(String kind) throws Exception {
        List<Object> found = new ArrayList<>();
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Only plain class-name strings are handled, and each is built through its public
            // no-argument constructor. Fabric Loader also accepts entry objects with an adapter
            // and Class::member references. For a kind with no entries, Fabric Loader gives an
            // empty list, whereas this loop receives null.
            JsonArray names = JsonParser.parseReader(reader).getAsJsonObject()
                .getAsJsonObject("entrypoints").getAsJsonArray(kind);
            for (JsonElement name : names) found.add(Class.forName(name.getAsString()).getConstructor().newInstance());
        }
        return found;
    }
}
