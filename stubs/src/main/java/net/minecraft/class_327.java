// Stand-in for Minecraft's TextRenderer (class_327): the type only.
package net.minecraft;

public class class_327 {
}
