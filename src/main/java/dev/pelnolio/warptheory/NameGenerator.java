/*
 * Builds names by concatenating randomly chosen parts from a classpath resource that is read once
 * in the constructor.
 */
package dev.pelnolio.warptheory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

/**
 * Composes names from a bundled list of name parts, one part a line.
 */
public final class NameGenerator {
    private final List<String> parts;
    private final Random random = new Random();

    public NameGenerator(String resource) throws IOException {
        InputStream stream = NameGenerator.class.getResourceAsStream(resource);
        if (stream == null) throw new IOException("Missing name list: " + resource);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            // Trimming comes before the filter, so lines holding only whitespace are dropped as
            // well.
            parts = reader.lines().map(String::trim).filter(line -> !line.isEmpty()).toList();
        }
        // This check keeps random.nextInt in compose from ever receiving zero.
        if (parts.isEmpty()) throw new IOException("Empty name list: " + resource);
    }

    /**
     * count must be at least 1, or charAt(0) throws on the empty builder; with parts "ka" and "zu"
     * and count 2, picking "zu" then "ka" gives "Zuka".
     */
    public String compose(int count) {
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < count; i++) name.append(parts.get(random.nextInt(parts.size())));
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
