/*
 * Robolectric tests for the crossword rules without any screen: word database lookups and
 * unpacking, the placement check, board generation, clue splitting, grid restoring, word selection
 * and the keys for each difficulty. Boards come either from the fixed 3x3 SOLUTION or from the
 * word database, and generated boards are checked against runs, the list of words the letter grid
 * actually shows.
 */
package crossword;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrosswordRulesTest {
    static final String SOLUTION = "MARE$ILUA";

    static WordDatabase open() {
        Context app = RuntimeEnvironment.getApplication();
        WordDatabase words = new WordDatabase(app);
        // Sets the helper and its writable database on the fields directly, so lookups run against
        // that database.
        words.database = (words.opener = new WordDatabase.OpenHelper(app)).getWritableDatabase();
        return words;
    }

    static CrosswordBoard saved(int mode) {
        // A 3x3 board from SOLUTION with all nine cells untyped and null bitmaps, at the given
        // mode.
        return new CrosswordBoard(mode, 3, 3, open(), null, null, null, SOLUTION, "         ", null, -1, -1, 0);
    }

    /**
     * Sorting makes shuffled keys comparable with a fixed string.
     */
    static String sorted(String text) {
        char[] chars = text.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    /** Every run of two or more letters across and down. */
    static List<String> runs(char[][] letters) {
        List<String> runs = new ArrayList<>();
        for (int across = 0; across < 2; across++) {
            // Pass 0 walks the columns top to bottom and pass 1 walks the rows left to right.
            int lines = across == 1 ? letters.length : letters[0].length;
            int length = across == 1 ? letters[0].length : letters.length;
            for (int line = 0; line < lines; line++) {
                StringBuilder run = new StringBuilder();
                for (int i = 0; i <= length; i++) {
                    // The extra step at i == length reads as 0 and flushes a run that reaches the
                    // edge; '\0' cells end runs and single letters are dropped, so a line of
                    // blank, A, B, blank, C gives only AB.
                    char c = i == length ? 0 : across == 1 ? letters[line][i] : letters[i][line];
                    if (c != 0) {
                        run.append(c);
                    } else {
                        if (run.length() > 1) {
                            runs.add(run.toString());
                        }
                        run.setLength(0);
                    }
                }
            }
        }
        return runs;
    }

    @Test
    public void wordDatabaseIsUnpackedAndAnswersPatternsAndClues() throws Exception {
        WordDatabase words = open();
        File data = new File(WordDatabase.databasePath, "data");
        long size = data.length();
        assertTrue(size >= 248576);
        // '_' matches any letter in a pattern, and an unknown word gives empty strings from both
        // lookups.
        assertTrue(words.lookupRandomLemma("M_R").matches("M.R"));
        assertFalse(words.lookupDefinition("MAR").isEmpty());
        assertEquals("", words.lookupRandomLemma("QXQ"));
        assertEquals("", words.lookupDefinition("QXQ"));
        words.opener.close();

        // Overwrites the file with ten bytes; reopening must restore its full size and answer
        // lookups again.
        try (FileOutputStream out = new FileOutputStream(data)) {
            out.write(new byte[10]);
        }
        words = open();
        assertEquals(size, data.length());
        assertTrue(words.lookupRandomLemma("_____").matches("[A-ZÇ]{5}"));
    }

    @Test
    public void isPlaceableNeedsThreeToTenFreeCellsWithNoLetterBeforeOrAfter() {
        char[] empty = new char[12];
        assertTrue(CrosswordBoard.isPlaceable("___", 0, 12, empty, true));
        assertTrue(CrosswordBoard.isPlaceable("__________", 1, 12, empty, false));
        // With the flag set, start 1 is refused on the same empty line that accepts start 0.
        assertFalse(CrosswordBoard.isPlaceable("___", 1, 12, empty, true));
        // Two cells are too short, eleven too long, four overrun a line of length 3, and '%' in
        // the pattern is refused.
        assertFalse(CrosswordBoard.isPlaceable("__", 0, 12, empty, false));
        assertFalse(CrosswordBoard.isPlaceable("___________", 0, 12, empty, false));
        assertFalse(CrosswordBoard.isPlaceable("____", 0, 3, empty, false));
        assertFalse(CrosswordBoard.isPlaceable("_%_", 0, 12, empty, false));
        char[] line = "\0A\0\0\0\0B\0\0\0\0\0".toCharArray();
        // A letter right before the start (column 1) or right after the end (column 6) blocks the
        // word, while a pattern letter matching the line's A is accepted.
        assertFalse(CrosswordBoard.isPlaceable("___", 2, 12, line, false));
        assertFalse(CrosswordBoard.isPlaceable("___", 3, 12, line, false));
        assertTrue(CrosswordBoard.isPlaceable("A___", 1, 12, line, false));
    }

    @Test
    public void placedWordsAreDictionaryWordsThatStandWholeOnTheBoard() {
        WordDatabase words = open();
        // A generated 25x25 board must hold over 40 distinct words, each defined in the dictionary
        // and standing as a whole run, so no word merges with a neighbour.
        CrosswordBoard board = new CrosswordBoard(0, 25, 25, words, null, null, null, null);
        assertTrue(board.usedWords.size() > 40);
        assertEquals(board.usedWords.size(), new HashSet<Object>(board.usedWords).size());
        List<String> runs = runs(board.letters);
        for (Object word : board.usedWords) {
            assertFalse(words.lookupDefinition((String) word).isEmpty());
            assertTrue(word + " is not a whole run", runs.contains(word));
        }
        for (int r = 0; r < 25; r++) {
            for (int c = 0; c < 25; c++) {
                // letters and the grid's filled flags must agree cell by cell.
                assertEquals(board.letters[r][c] != 0, board.grid.cells[r][c].filled);
            }
        }
        assertTrue(board.usedWords.contains(board.selectedWord));
    }

    @Test
    public void splitAtSpaceBreaksAtTheFirstSpaceFromTheMiddle() {
        WordSplitter splitter = new WordSplitter();
        // The asserts fix where the space goes: into the second part for this text and into the
        // first part for "ab cd"; joined, the parts give the text back.
        splitter.splitAtSpace("hola mundo amigo");
        assertArrayEquals(new String[] {"hola mundo", " amigo"}, splitter.parts);
        // An empty text leaves the previous parts in place.
        splitter.splitAtSpace("");
        assertArrayEquals(new String[] {"hola mundo", " amigo"}, splitter.parts);
        splitter.splitAtSpace("palavra");
        assertArrayEquals(new String[] {"palavra", ""}, splitter.parts);
        splitter.splitAtSpace("ab cd");
        assertArrayEquals(new String[] {"ab ", "cd"}, splitter.parts);
    }

    @Test
    public void gridRestoresLettersAndTypedHintsFromSavedStrings() {
        // Index 4 of the typed string is the blank middle cell, so its '?' is dropped, while the
        // wrong X on a letter cell is kept.
        CrosswordGrid grid = new CrosswordGrid(3, 3, SOLUTION, "MX  ?    ");
        assertTrue(grid.cells[0][0].filled);
        assertEquals('M', grid.cells[0][0].letter);
        assertEquals('X', grid.cells[0][1].guess);
        assertFalse(grid.cells[1][1].filled);
        assertEquals(' ', grid.cells[1][1].guess);
        assertTrue(grid.hasLetter(2, 2));
        assertFalse(grid.hasLetter(1, 1));
        // Out-of-range rows and columns give false.
        assertFalse(grid.hasLetter(3, 0));
        assertFalse(grid.hasLetter(0, -1));
    }

    @Test
    public void selectingACellAgainTogglesDirectionOnlyWhereTwoWordsCross() {
        CrosswordBoard board = saved(0);
        // (0,0) lies on MAR and MEL, so each selection flips direction; (1,2) lies only on RIA and
        // stays.
        assertEquals("MAR", board.selectWordAt(0, 0));
        assertEquals("MEL", board.selectWordAt(0, 0));
        assertEquals("MAR", board.selectWordAt(0, 0));
        assertEquals("RIA", board.selectWordAt(1, 2));
        assertEquals("RIA", board.selectWordAt(1, 2));
        assertEquals(0, board.wordStartRow);
        assertEquals(2, board.wordEndRow);
        // The blank cell has no clue.
        assertEquals("", board.clueAt(1, 1));
    }

    @Test
    public void keysFollowTheDifficulty() {
        BoardView easy = saved(0).boardView;
        easy.showWord("SOPA");
        // Easy shows exactly the word's letters, shuffled.
        assertEquals("AOPS", sorted(easy.message));
        assertEquals(2, easy.rows);
        assertEquals(6, easy.cols);

        BoardView normal = saved(1).boardView;
        normal.showWord("SOPA");
        assertEquals(10, normal.message.length());
        String extra = normal.message;
        for (char c : "SOPA".toCharArray()) {
            extra = extra.replaceFirst(String.valueOf(c), "");
        }
        // Normal pads SOPA with six letters, none of them A, O, P or S.
        assertEquals(6, extra.length());
        assertTrue(extra.matches("[B-NQRT-ZÇ]+"));

        BoardView hard = saved(2).boardView;
        assertEquals(3, hard.rows);
        assertEquals(10, hard.cols);
        String keys = String.join("", BoardView.keyboard);
        for (char c : "ABCDEFGHIJKLMNOPQRSTUVWXYZÇ<=".toCharArray()) {
            assertTrue(keys.indexOf(c) >= 0);
        }
        assertTrue(keys.endsWith("<<="));
    }
}
