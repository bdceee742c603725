/*
 * Each call deletes the settings file, runs the game's main method with the given arguments while
 * standard output goes to a buffer, and returns the buffered text.
 */
package net.calveren.chestlootfabric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * Starts the game as the start command does, with no settings file yet
 */
public class Game {
    public static final Path SETTINGS = Path.of("config", "chestlootfabric.json");

    public static String start(String... lootTableIds) throws Exception {
        Files.deleteIfExists(SETTINGS);
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Main.main(lootTableIds);
        } finally {
            // Restored even when main throws.
            System.setOut(console);
        }
        return printed.toString();
    }
}
