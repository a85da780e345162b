/*
 * Checks the asset files line by line, without Android. Each quiz pool's question, answer and four
 * option files must have the expected line count. On every line, the four options must all differ
 * and exactly one must equal the answer. The Fastest Finger First files must all have the same
 * count in both languages, and every answer must be an order of ABCD.
 */
package com.evteria.kbc2018crorepatiquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;

public class QuestionDataTest {
    private static final String DIR = "src/main/assets/";
    private static final String L = "ABCD";

    /**
     * Fails with the file name if the file is missing or its line count differs. Lines are read as
     * UTF-8.
     */
    private static List<String> read(String name, int count) throws Exception {
        File f = new File(DIR + name);
        assertTrue("missing " + name, f.isFile());
        List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
        assertEquals("line count of " + name, count, lines.size());
        return lines;
    }

    @Test
    public void quizPoolsAreConsistent() throws Exception {
        // {option file pattern (%s = letter), level+language suffix, count}
        Object[][] pools = {
            {"option%s", "EasyNew", 400}, {"option%s", "MediumNew", 384}, {"option%s", "HardNew", 299},
            {"options%s", "EasyEng", 361}, {"options%s", "MediumEng", 384}, {"options%s", "HardEng", 299},
        };
        // The same line index lines up a question with its answer and its four options.
        for (Object[] p : pools) {
            String sfx = (String) p[1];
            int n = (Integer) p[2];
            read("questions" + sfx + ".txt", n);
            List<String> answers = read("answers" + sfx + ".txt", n);
            List<List<String>> opts = new ArrayList<>();
            for (char c : L.toCharArray()) {
                opts.add(read(String.format((String) p[0], c) + sfx + ".txt", n));
            }
            for (int i = 0; i < n; i++) {
                HashSet<String> distinct = new HashSet<>();
                int matches = 0;
                for (List<String> o : opts) {
                    distinct.add(o.get(i));
                    if (o.get(i).equals(answers.get(i))) matches++;
                }
                assertEquals(sfx + " line " + (i + 1) + " options differ", 4, distinct.size());
                assertEquals(sfx + " line " + (i + 1) + " answer matches", 1, matches);
            }
        }
    }

    @Test
    public void fastestFingerFilesAreConsistent() throws Exception {
        for (String sfx : new String[] {"", "_hindi"}) {
            read("fff_questions" + sfx + ".txt", 154);
            for (char c : L.toCharArray()) {
                read("fff_opt" + c + sfx + ".txt", 154);
            }
        }
        // Sorting the letters of "DBCA" gives "ABCD". A repeated or missing letter gives anything
        // else and fails.
        for (String a : read("fff_answers.txt", 154)) {
            char[] chars = a.toCharArray();
            Arrays.sort(chars);
            assertEquals("answer " + a, L, new String(chars));
        }
    }
}
