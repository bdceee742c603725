// Stand-in for Mod Menu's ModMenuApi, the "modmenu" entrypoint; not Mod Menu's code.
package com.terraformersmc.modmenu.api;

/**
 * Here every implementer must give the factory; Mod Menu's interface has a default one.
 */
public interface ModMenuApi {
    /** The factory of the mod's settings screen, or null where it has none */
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
