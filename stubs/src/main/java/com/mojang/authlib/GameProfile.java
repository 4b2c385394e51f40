// Host stand-in (authlib), not the real class.
package com.mojang.authlib;

public class GameProfile {
    private final String name;

    /**
     * Name only; the authlib constructor also takes a UUID.
     */
    public GameProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
