package crossword;

/** The crossword board: a 2-D grid of Cell objects. */
public final class CrosswordGrid {

  public boolean solved = false;
  public boolean helpEnabled = false;
  public boolean highlightWord = false;
  public int wordStartRow = 0;
  public int wordEndRow = 0;
  public int wordStartCol = 0;
  public int wordEndCol = 0;
  public int lastRow = -1;
  public int lastCol = -1;

  public final int width;
  public final int height;
  public final Cell[][] cells;

  /** Constructor used when creating a new puzzle from generated data. */
  public CrosswordGrid(int rows, int cols, char[][] presetLetters) {
    // presetLetters must be at least rows by cols. '\0' marks an empty cell.
    width = cols;
    height = rows;
    cells = new Cell[rows][cols];
    for (int r = 0; r < height; r++) {
      for (int c = 0; c < width; c++) {
        char presetLetter = presetLetters[r][c];
        if (presetLetter != '\0') {
          cells[r][c] = new Cell(presetLetter);
        } else {
          cells[r][c] = new Cell();
        }
      }
    }
  }

  /** Constructor used when restoring a saved puzzle from strings. */
  public CrosswordGrid(int rows, int cols, String savedLetters, String savedGuesses) {
    width = cols;
    height = rows;
    cells = new Cell[rows][cols];
    for (int r = 0; r < height; r++) {
      for (int c = 0; c < width; c++) {
        // Saved strings are row-major and need at least rows*cols characters. With width 9, row 2
        // and column 3 is index 21. Guesses are read only for cells whose letter is not '$'.
        char letter = savedLetters.charAt(width * r + c);
        if (letter != '$') {
          cells[r][c] = new Cell(savedLetters.charAt(width * r + c));
          cells[r][c].guess = savedGuesses.charAt(width * r + c);
        } else {
          cells[r][c] = new Cell();
        }
      }
    }
  }

  /** Returns true if (row, col) is inside the grid bounds and has a letter. */
  public final boolean hasLetter(int row, int col) {
    // Bounds are checked first, so coordinates outside the grid return false instead of throwing.
    return row >= 0 && row < height && col >= 0 && col < width
        && cells[row][col].filled;
  }

}
