// Stand-in for Minecraft 1.20.1's Screen (class_437); not the game's code.
package net.minecraft;

public class class_437 {
}
