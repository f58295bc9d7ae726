package com.melvetro.unisdk.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** The platform settings: game id, channel id and the game server's address, from platform_config.properties. */
public final class PlatformConfig {

    private static final PlatformConfig instance = new PlatformConfig();

    private final Properties data = load("platform_config.properties");

    private PlatformConfig() {
    }

    public static PlatformConfig getInstance() {
        return instance;
    }

    public String getData(String key, String defaultValue) {
        return data.getProperty(key, defaultValue);
    }

    /** Reads a settings file shipped at the root of the class path. */
    static Properties load(String name) {
        Properties properties = new Properties();
        try (InputStream in = PlatformConfig.class.getResourceAsStream("/" + name)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(name, e);
        }
        return properties;
    }
}
