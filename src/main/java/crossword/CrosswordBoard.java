/*
 * Builds a crossword letter grid from a WordDatabase and then holds the state used during play,
 * with a second constructor that rebuilds a board from saved strings. A new board runs fillBoard
 * twice. The first pass starts on a fresh letters array and only allows words on even rows, even
 * columns and even start offsets. The second pass seeds its CellQueue with every filled cell to
 * fill the remaining gaps. Placement reads EdgeGrid marks and usedWords, and writes back to
 * letters, EdgeGrid and the queue. selectWordAt and clueAt share lastRow, lastCol and
 * toggleDirection to pick the across or down word under a tapped cell.
 */
package crossword;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.valnolix.palavrascruzadas.activities.GamePanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Random;

public final class CrosswordBoard {
    public final long startTime;
    public int clueHeight;
    public int gridHeight;
    public int keyboardHeight;
    /**
     * Scratch list of slot patterns shared by both placement methods. Each method clears it before
     * building its own candidates.
     */
    public final ArrayList wordCandidates = new ArrayList();
    /**
     * Becomes true once selectWordAt finds a word. It is never reset here, so a later selection
     * that finds no word leaves it true.
     */
    public boolean wordSelected = false;
    /**
     * The word bounds below are inclusive and describe the last word selectWordAt found.
     */
    public int wordStartRow = 0;
    public int wordEndRow = 0;
    public int wordStartCol = 0;
    public int wordEndCol = 0;
    /**
     * Starting at -1 means the first selection can never match the previous cell, so it never
     * flips direction.
     */
    public int lastRow = -1;
    public int lastCol = -1;
    /**
     * Flips each time the same cell is selected twice in a row. When a cell lies in both an across
     * and a down word, this makes selectWordAt prefer down.
     */
    public boolean toggleDirection = false;
    public final WordSplitter clueLines;
    public final BoardView boardView;
    public final CrosswordGrid grid;
    public final GamePanel panel;
    public final int rows;
    public final int cols;
    public final Paint paint;
    /**
     * Indexed [row][col]. The character '\0' marks an empty cell, and every emptiness check in
     * this class depends on that.
     */
    public char[][] letters;
    /**
     * Every word already placed. Placement rejects a dictionary result that is already in this
     * list, so no word appears twice on one board.
     */
    public final ArrayList usedWords = new ArrayList();
    public final WordDatabase dictionary;
    public final CellQueue cellQueue;
    /**
     * Used only during generation. The saved-game constructor never assigns it.
     */
    public EdgeGrid edgeGrid;
    public String selectedWord = "";
    public long savedElapsedMillis = 0L;

    // New game
    public CrosswordBoard(int mode, int rows, int cols, WordDatabase dictionary, Bitmap tileBitmap, Bitmap specialBitmap, Bitmap endBitmap, GamePanel panel) {
        this.panel = panel;
        this.rows = rows;
        this.cols = cols;
        // The placement methods read and write these marks, so the grid must exist before
        // fillBoard runs.
        edgeGrid = new EdgeGrid(rows, cols);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.dictionary = dictionary;
        this.clueLines = new WordSplitter();
        this.cellQueue = new CellQueue(rows, cols);
        // The across flag doubles as the first-pass parity rule. Passing true creates the letters
        // array and restricts words to even rows, columns and offsets.
        fillBoard(true);
        // The second pass keeps the first pass's letters and lifts the parity rule, so words may
        // now start anywhere that fits.
        fillBoard(false);
        // The grid is built from the finished letters, so it must come after both passes.
        this.grid = new CrosswordGrid(rows, cols, letters);
        this.boardView = new BoardView(mode, tileBitmap, specialBitmap, endBitmap, this);
        // Select the first cell that holds a letter
        boolean searching = true;
        // Scans in row-major order. Once a letter is found, searching turns false and both loop
        // conditions stop, so only the first lettered cell is selected.
        for (int row = 0; row < rows && searching; row++) {
            for (int col = 0; col < cols && searching; col++) {
                searching = !this.grid.hasLetter(row, col);
                if (!searching) {
                    this.grid.lastRow = row;
                    this.grid.lastCol = col;
                    // clueAt runs selectWordAt, which sets selectedWord as a side effect, so
                    // showWord must come after this call.
                    this.clueLines.splitAtSpace(clueAt(row, col));
                    this.boardView.showWord(this.selectedWord);
                }
            }
        }
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Places an across word through a seed cell, then takes queued cells one at a time. For each
     * cell it tries an across word and then a down word. Every placed letter is enqueued again, so
     * the loop goes on until no queued cell is left.
     */
    public final void fillBoard(boolean across) {
        int fillRows = this.rows;
        int fillCols = this.cols;
        int gridRows;
        int gridCols;

        // Only the first pass allocates letters. The second pass must reuse the first pass's
        // array.
        if (across) {
            // Create empty grid
            this.letters = new char[fillRows][fillCols];
        } else {
            // Queue every cell that already holds a letter
            for (gridRows = 0; gridRows < fillRows; gridRows++) {
                for (gridCols = 0; gridCols < fillCols; gridCols++) {
                    if (this.letters[gridRows][gridCols] != '\0') {
                        this.cellQueue.enqueue(gridRows, gridCols);
                    }
                }
            }
            // Shuffling the queue means the second pass visits the existing letters in random
            // order.
            Collections.shuffle(this.cellQueue.cells);
        }

        CellQueue cellQueue = this.cellQueue;

        // Start with an across word through the first cell of the queue
        Cell seed = cellQueue.next();
        placeAcrossWord(seed.row, seed.col, across);

        // Fill remaining open slots
        while (!cellQueue.cells.isEmpty()) {
            Cell cell = cellQueue.next();
            int cellRow = cell.row;
            int cellCol = cell.col;

            // A '-' or '+' mark means the cell is already part of an across word or has been
            // blocked, so no across word is tried here.
            char[] acrossRow = this.edgeGrid.chars[cellRow];
            char acrossChar = acrossRow[cellCol];
            boolean acrossSlashOrPlus = acrossChar == '-' || acrossChar == '+';
            if (!acrossSlashOrPlus) {
                // Add across word
                placeAcrossWord(cellRow, cellCol, across);
            }

            // Read again because placeAcrossWord may have just marked this cell. A '-' from that
            // call still allows a down word.
            char edge = this.edgeGrid.chars[cellRow][cellCol];
            boolean downOrPlus = (edge == '|' || edge == '+');
            if (downOrPlus) {
                continue;
            }

            // Reset candidates for reuse
            this.wordCandidates.clear();

            // On the first pass, no down words start from odd columns
            if (across && cellCol % 2 == 1) {
                continue;
            }

            // Build crossword grid chars
            char[] crossword = new char[fillRows];
            for (int i = 0; i < fillRows; i++) {
                crossword[i] = this.letters[i][cellCol];
            }

            // Build text pattern for direction: '%' blocked, '_' free, else the letter
            String downPattern = "";
            // For example, a column with letters only at rows 1 and 3 and a blocked row 4 gives
            // "_A_T%" for a five-row board.
            for (int i = 0; i < fillRows; i++) {
                char edge3 = edgeGrid.chars[i][cellCol];
                if (edge3 == '|' || edge3 == '+') {
                    downPattern += '%';
                } else {
                    downPattern += this.letters[i][cellCol] == '\0' ? "_" : "" + this.letters[i][cellCol];
                }
            }

            // Find and store candidates
            for (int row = 0; row <= cellRow; row++) {
                for (int row2 = cellRow; row2 < fillRows; row2++) {
                    String substring = downPattern.substring(row, row2 + 1);
                    if (isPlaceable(substring, row, fillRows, crossword, across)) {
                        this.wordCandidates.add(new WordCandidate(substring + "", row, row2));
                    }
                }
            }

            // Ordering depends on whether the number of used words is odd or even
            if (this.usedWords.size() % 2 != 0) {
                // Shuffle first so equal candidates end up in random order
                Collections.shuffle(this.wordCandidates);
                Collections.sort(this.wordCandidates, new LengthComparator());
            } else {
                Collections.sort(this.wordCandidates);
            }
            Collections.reverse(this.wordCandidates);

            String fillWord = "";

            Iterator iterator = this.wordCandidates.iterator();
            // The value -5 is never read. cellIndex is only used after a match sets it.
            int cellIndex = -5;
            while (true) {
                if (iterator.hasNext()) {
                    WordCandidate candidate = (WordCandidate) iterator.next();
                    // The pattern keeps fixed letters and '_' for free cells. An empty result
                    // means no word fits, so the loop moves on to the next candidate.
                    String word = dictionary.lookupRandomLemma(candidate.text);
                    if (this.usedWords.contains(word)) {
                        word = "";
                    }
                    if (!word.equals("")) {
                        fillWord = word;
                        cellIndex = candidate.start;
                        break;
                    }
                } else {
                    break;
                }
            }

            // If no candidate produced a new word, the cell is dropped and no marks are written.
            if (fillWord.equals("")) {
                continue;
            }

            // Add word to used list
            this.usedWords.add(fillWord);

            // Start filling
            for (int offset = 0; offset < fillWord.length(); offset++) {
                this.letters[cellIndex + offset][cellCol] = fillWord.charAt(offset);
                EdgeGrid edgeGrid = this.edgeGrid;
                int row = cellIndex + offset;
                edgeGrid.markDown(row, cellCol);
                cellQueue.enqueue(row, cellCol);
            }

            // Mark the inner cells of the neighbouring columns
            int colLeft = cellCol - 1;
            if (colLeft >= 0) {
                for (int offset = 0; offset < fillWord.length(); offset++) {
                    if (offset != 0 && offset != fillWord.length() - 1) {
                        EdgeGrid edgeGrid2 = this.edgeGrid;
                        int row = cellIndex + offset;
                        edgeGrid2.markDown(row, colLeft);
                    }
                }
            }
            int colRight = cellCol + 1;
            if (colRight < fillCols) {
                for (int offset = 0; offset < fillWord.length(); offset++) {
                    if (offset != 0 && offset != fillWord.length() - 1) {
                        EdgeGrid edgeGrid3 = this.edgeGrid;
                        int row = cellIndex + offset;
                        edgeGrid3.markDown(row, colRight);
                    }
                }
            }

            // Block the cells right before and after the word
            int prevRow = cellIndex - 1;
            if (prevRow >= 0) {
                char[] top = this.edgeGrid.chars[prevRow];
                top[cellCol] = '+';
            }

            if (fillWord.length() + cellIndex < fillRows) {
                char[] bottom = this.edgeGrid.chars[cellIndex + fillWord.length()];
                bottom[cellCol] = '+';
            }
        }
    }

    // Places an across word through the given cell
    public final void placeAcrossWord(int row, int col, boolean across) {
        // Clearing first matters: on an odd row in the first pass no candidates are built, so the
        // empty list makes the method return without placing anything.
        this.wordCandidates.clear();

        int cols = this.cols;
        int rows = this.rows;

        if (!(across && row % 2 == 1)) {
            // Build crossword grid chars
            char[] rowLetters = new char[cols];
            for (int i = 0; i < cols; i++) {
                rowLetters[i] = this.letters[row][i];
            }

            // Build text pattern for direction: '%' blocked, '_' free, else the letter
            String acrossPattern = "";
            for (int i = 0; i < cols; i++) {
                char ch = this.edgeGrid.chars[row][i];
                if (ch == '-' || ch == '+') {
                    acrossPattern += '%';
                } else {
                    acrossPattern += this.letters[row][i] == '\0' ? "_" : "" + this.letters[row][i];
                }
            }

            // Find and store candidates
            for (int start = 0; start <= col; start++) {
                for (int end = col; end < cols; end++) {
                    String substring = acrossPattern.substring(start, end + 1);
                    if (isPlaceable(substring, start, cols, rowLetters, across)) {
                        this.wordCandidates.add(new WordCandidate(substring + "", start, end));
                    }
                }
            }

            // Ordering depends on whether the number of used words is odd or even
            if (this.usedWords.size() % 2 != 0) {
                // Randomize then sort
                Collections.shuffle(this.wordCandidates);
                Collections.sort(this.wordCandidates, new LengthComparator());
            } else {
                Collections.sort(this.wordCandidates);
            }
            Collections.reverse(this.wordCandidates);
        }

        // Find word to put in slot
        String fillWord = "";
        int cellIndex = -5;
        Iterator it = this.wordCandidates.iterator();
        while (true) {
            if (it.hasNext()) {
                WordCandidate candidate = (WordCandidate) it.next();
                // Free cells in the pattern are '_', and an empty result or a repeated word moves
                // the search on to the next candidate.
                String word = this.dictionary.lookupRandomLemma(candidate.text);
                if (this.usedWords.contains(word)) {
                    word = "";
                }
                if (!word.equals("")) {
                    fillWord = word;
                    cellIndex = candidate.start;
                    break;
                }
            } else {
                break;
            }
        }

        // No fitting new word was found, so letters, marks and the queue stay as they are.
        if (fillWord.equals("")) {
            return;
        }

        // Add word to used list
        this.usedWords.add(fillWord);
        // Put word in board
        for (int i = 0; i < fillWord.length(); i++) {
            this.letters[row][cellIndex + i] = fillWord.charAt(i);
            this.edgeGrid.markAcross(row, cellIndex + i);
            this.cellQueue.enqueue(row, cellIndex + i);
        }
        // Mark the inner cells of the neighbouring rows
        int before = row - 1;
        if (before >= 0) {
            for (int offset = 0; offset < fillWord.length(); offset++) {
                if (offset != 0 && offset != fillWord.length() - 1) {
                    this.edgeGrid.markAcross(before, cellIndex + offset);
                }
            }
        }
        int after = row + 1;
        if (after < rows) {
            for (int offset = 0; offset < fillWord.length(); offset++) {
                if (offset != 0 && offset != fillWord.length() - 1) {
                    this.edgeGrid.markAcross(after, cellIndex + offset);
                }
            }
        }

        // Block the cells right before and after the word
        int before2 = cellIndex - 1;
        if (before2 >= 0) {
            char[] leftEdges = this.edgeGrid.chars[row];
            leftEdges[before2] = '+';
        }
        if (fillWord.length() + cellIndex < cols) {
            char[] rightEdges = this.edgeGrid.chars[row];
            int length = cellIndex + fillWord.length();
            rightEdges[length] = '+';
        }
    }

    /**
     * The word argument is a slice of a pattern string, not a dictionary word. boardChars is the
     * matching row or column snapshot, and offset is where the slice starts in it.
     */
    public static boolean isPlaceable(String word, int offset, int boardLength, char[] boardChars, boolean symmetry) {
        // On the first pass, no words start at odd offsets
        if (symmetry && offset % 2 == 1) {
            return false;
        }

        // At least three letters
        if (word.length() < 3) {
            return false;
        }

        // At most ten letters
        if (word.length() > 10) {
            return false;
        }

        // Must fit on the board
        if (word.length() > boardLength) {
            return false;
        }

        // No blocked cells inside the slot
        if (word.contains("%")) {
            return false;
        }

        // No letter directly before the word
        if (offset > 0 && boardChars[offset - 1] != '\0') {
            return false;
        }

        // No letter directly after the word
        boolean noPrependWord = true;
        // A slice that ends at the board edge has no following cell, so it passes this check.
        if (offset + word.length() < boardLength) {
            noPrependWord = boardChars[word.length() + offset] == '\0';
        }

        return noPrependWord;
    }

    // Saved game: cells holds the letters row by row, '$' for an empty cell
    public CrosswordBoard(int mode, int rows, int cols, WordDatabase dictionary, Bitmap tileBitmap, Bitmap specialBitmap, Bitmap endBitmap, String cells, String guesses, GamePanel panel, int lastRow, int lastCol, int savedSeconds) {
        this.panel = panel;
        this.rows = rows;
        this.cols = cols;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        this.dictionary = dictionary;
        this.clueLines = new WordSplitter();
        this.cellQueue = new CellQueue(rows, cols);

        // Create grid of char arrays
        this.letters = new char[rows][cols];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // Letters are stored row by row. With 4 columns, cell (1,2) is at index 6.
                int index = row * cols + col;
                if (cells.charAt(index) != '$') {
                    this.letters[row][col] = cells.charAt(index);
                } else {
                    this.letters[row][col] = '\0';
                }
            }
        }
        // The grid is built from both saved strings, not from the letters array.
        this.grid = new CrosswordGrid(rows, cols, cells, guesses);
        this.boardView = new BoardView(mode, tileBitmap, specialBitmap, endBitmap, this);
        boolean display = false;
        // The saved selection is restored only if that cell still holds a letter. Otherwise
        // nothing is selected at start.
        if (this.grid.hasLetter(lastRow, lastCol)) {
            this.grid.lastRow = lastRow;
            this.grid.lastCol = lastCol;
            display = true;
        }
        if (display) {
            this.clueLines.splitAtSpace(clueAt(lastRow, lastCol));
            this.boardView.showWord(this.selectedWord);
        }
        this.startTime = System.currentTimeMillis();
        // savedSeconds is in seconds, so 90 gives 90000 ms.
        this.savedElapsedMillis = savedSeconds * 1000L;
    }

    /**
     * Returns "" for an empty cell. Otherwise it returns the definition of the word selectWordAt
     * picks, and it may change the selection as it does so.
     */
    public final String clueAt(int row, int col) {

        String clue = "";

        // If cell has no letter, return empty
        if (this.letters[row][col] == '\0') {
            return clue;
        }

        // Selecting the same cell again switches direction, so a missing definition tries the other word
        clue = this.dictionary.lookupDefinition(this.selectWordAt(row, col));
        if (clue == null || clue.length() == 0) {
            clue = this.dictionary.lookupDefinition(this.selectWordAt(row, col));
        }

        return clue;
    }

    /**
     * Returns the across or down word through the cell and updates the word bounds, selectedWord
     * and the last cell. For a lone letter with no neighbours, it returns "" and leaves the bounds
     * unchanged.
     */
    public final String selectWordAt(int selectedRow, int selectedCol) {
        if (selectedRow == this.lastRow && selectedCol == this.lastCol) {
            this.toggleDirection = !this.toggleDirection;
        }
        // across is checked against the left and right neighbours, down against the upper and
        // lower ones. Across wins unless both hold and toggleDirection is set.
        boolean across = (selectedCol - 1 < 0 || this.letters[selectedRow][selectedCol - 1] == '\0')
                ? (selectedCol + 1 < this.cols && this.letters[selectedRow][selectedCol + 1] != '\0')
                : true;

        // down is true when the cell above holds a letter, or when there is none and the cell
        // below does.
        boolean down = (selectedRow - 1 < 0 || this.letters[selectedRow - 1][selectedCol] == '\0')
                ? (selectedRow + 1 < this.rows && this.letters[selectedRow + 1][selectedCol] != '\0')
                : true;

        String str = "";
        if (across && (!down || !this.toggleDirection)) {
            this.wordStartRow = selectedRow;
            this.wordEndRow = selectedRow;
            int tmp = selectedCol;
            // Walks left to the word's first letter, then right collecting letters. For a row
            // "_CAT_" with col 2 selected, start is 1, end is 3 and the result is "CAT".
            while (tmp > 0 && this.letters[selectedRow][tmp - 1] != '\0') {
                tmp--;
            }
            this.wordStartCol = tmp;
            while (tmp < this.cols && this.letters[selectedRow][tmp] != '\0') {
                str = str + this.letters[selectedRow][tmp];
                this.wordEndCol = tmp;
                tmp++;
            }
            this.wordSelected = true;
        } else if (down) {
            this.wordStartCol = selectedCol;
            this.wordEndCol = selectedCol;
            int tmp = selectedRow;
            while (tmp > 0 && this.letters[tmp - 1][selectedCol] != '\0') {
                tmp--;
            }
            this.wordStartRow = tmp;
            while (tmp < this.rows && this.letters[tmp][selectedCol] != '\0') {
                str = str + this.letters[tmp][selectedCol];
                this.wordEndRow = tmp;
                tmp++;
            }
            this.wordSelected = true;
        }
        // Recorded even when no word was found, so selecting the same cell again still toggles
        // direction.
        this.lastCol = selectedCol;
        this.lastRow = selectedRow;
        this.selectedWord = str;
        return str;
    }

    /**
     * Holds cells still to be visited, with no duplicates. The list is reshuffled on every add, so
     * taking the head acts as a random pick.
     */
    public final class CellQueue {
        public final int rows;
        public final int cols;
        public final ArrayList cells;
        public boolean firstCall;
        public final Random random;

        public CellQueue(int rows, int cols) {
            this.rows = rows;
            this.cols = cols;
            this.cells = new ArrayList();
            this.firstCall = true;
            this.random = new Random();
        }

        public final void enqueue(int row, int col) {
            // Cells at or past the upper bounds are ignored. Duplicates are caught through
            // Cell.equals.
            if (row < this.rows && col < this.cols) {
                Cell cell = new Cell(row, col);
                if (!this.cells.contains(cell)) {
                    this.cells.add(cell);
                    Collections.shuffle(this.cells);
                }
            }
        }

        /**
         * The first call returns a random cell with even row and column, built by halving and
         * doubling. With 9 rows, a draw of 7 gives row 6. After that it removes the head of the
         * list, or returns null when the list is empty.
         */
        public final Cell next() {
            if (this.firstCall) {
                // Return random even cell
                this.firstCall = false;
                return new Cell((this.random.nextInt(this.rows) / 2) * 2, (this.random.nextInt(this.cols) / 2) * 2);
            }
            if (this.cells.isEmpty()) {
                return null;
            }
            return (Cell) this.cells.remove(0);
        }
    }

    /**
     * Direction marks per cell: '\0' means unused, '-' means across, '|' means down and '+' means
     * both or blocked. Placement skips a direction whose mark, or '+', is already present.
     */
    public final class EdgeGrid {
        public final char[][] chars;

        public EdgeGrid(int rows, int cols) {
            this.chars = new char[rows][cols];
        }

        /**
         * Upgrades an existing down mark to '+', so the cell stays blocked for both directions.
         */
        public final void markAcross(int row, int col) {
            // '+' where across and down marks meet
            if (this.chars[row][col] == '|' || this.chars[row][col] == '+') {
                this.chars[row][col] = '+';
            } else {
                this.chars[row][col] = '-';
            }
        }

        /**
         * Works the same way as markAcross, but upgrades an across mark to '+'.
         */
        public final void markDown(int row, int col) {
            // '+' where across and down marks meet
            if (this.chars[row][col] == '-' || this.chars[row][col] == '+') {
                this.chars[row][col] = '+';
            } else {
                this.chars[row][col] = '|';
            }
        }
    }

    /**
     * A slot pattern and its start index. Natural ordering compares only the pattern length.
     */
    public final class WordCandidate implements Comparable {
        public final int start;
        public String text = "";

        public WordCandidate(String text, int start, int end) {
            this.text = text;
            this.start = start;
        }

        @Override
        public final int compareTo(Object obj) {
            // The null check comes after the cast, so a null argument returns 1.
            WordCandidate that = (WordCandidate) obj;
            if (that == null) {
                return 1;
            }
            // For example, a length-5 pattern against a length-3 pattern gives 2, so the shorter
            // one sorts first.
            return this.text.length() - that.text.length();
        }
    }

    public final class Cell {
        public final int row;
        public final int col;

        public Cell(int row, int col) {
            this.row = row;
            this.col = col;
        }

        @Override
        public final int hashCode() {
            // For example, (2,5) hashes to 151. Matching equals keeps the list contains check in
            // enqueue consistent.
            return this.row * 73 + this.col;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            // Matching the exact class means equality depends only on the row and column values.
            if (obj == null || obj.getClass() != Cell.class) {
                return false;
            }
            Cell that = (Cell) obj;
            return this.row == that.row && this.col == that.col;
        }
    }

    // Orders three-letter candidates before others of different length
    public final class LengthComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            WordCandidate lhs = (WordCandidate) o1;
            WordCandidate rhs = (WordCandidate) o2;
            int retval = 0;
            // Returns -1 when the lengths differ and the left pattern has three letters, and 1
            // when they differ and the right one has three letters. All other pairs compare as 0,
            // so a stable sort keeps their shuffled order.
            if (!(lhs.text.length() == rhs.text.length() || lhs.text.length() != 3)) {
                retval = -1;
            }
            if (!(retval != 0 || lhs.text.length() == rhs.text.length() || rhs.text.length() != 3)) {
                retval = 1;
            }
            return retval;
        }
    }
}
