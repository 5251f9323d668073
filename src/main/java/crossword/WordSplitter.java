package crossword;

/**
 * Splits a string into two parts around the first space found from its middle onwards.
 */
public final class WordSplitter {

  /** Index 0 = first half, index 1 = second half. */
  public String[] parts = new String[] { "", "" };

  /** Splits {@code phrase} around the first space at or after its midpoint. */
  public final void splitAtSpace(String phrase) {
    // Null or empty input leaves parts unchanged, either the previous result or {"", ""}.
    if (phrase == null || phrase.equalsIgnoreCase("")) {
      return;
    }

    // splitIndex trails the search position by one once the midpoint has been passed
    int searchIndex = phrase.length() / 2;
    // For "hola mundo amigo" (length 16) the search starts at 8 and stops at the space at 10,
    // giving "hola mundo" and " amigo". A space exactly at the midpoint stays in the first part.
    // With no space, the whole phrase goes to the first part.
    int splitIndex = searchIndex;
    while (searchIndex < phrase.length() && phrase.charAt(searchIndex) != ' ') {
      splitIndex = searchIndex;
      searchIndex++;
    }

    parts = new String[2];
    if (splitIndex + 1 < phrase.length()) {
      parts[0] = phrase.substring(0, splitIndex + 1);
      parts[1] = phrase.substring(splitIndex + 1, phrase.length());
    } else {
      parts[0] = phrase;
      parts[1] = "";
    }

    if (parts[0] == null) parts[0] = "";
    if (parts[1] == null) parts[1] = "";
  }
}
