/*
 * Runs aapt to write a text symbol table for the app's resources, then uses reflection to check
 * that every public field of each class nested in R holds exactly the id or id array listed there
 * under the same type and name.
 */
package com.zenlarel.deenassalampiano;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;
import org.junit.Test;

public class RTest {

    @Test
    public void everyIdIsTheCompiledResourceOfItsName() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-J", "target", "--output-text-symbols", "target").inheritIO().start();
        assertEquals(0, aapt.waitFor());
        Map<String, String> compiled = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("target/R.txt"))) {
            // The limit of four keeps a spaced array value such as "{ 0x7f010000, 0x7f010001 }"
            // whole in part[3].
            String[] part = line.split(" ", 4);
            compiled.put(part[1] + " " + part[2], part[3]);
        }
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                String name = type.getSimpleName() + " " + field.getName();
                String value = compiled.get(name);
                assertNotNull(name, value);
                // Stripping braces and spaces turns that example into two hex ids, which
                // Integer.decode parses.
                int[] ids = Arrays.stream(value.replaceAll("[{} ]", "").split(",")).mapToInt(Integer::decode).toArray();
                // deepEquals compares array fields by content and compares a scalar field's boxed
                // value with ids[0].
                assertTrue(name, Objects.deepEquals(field.get(null), field.getType().isArray() ? ids : ids[0]));
            }
        }
    }
}
