package crossword;

/** Callbacks from the game panel to its screen: the game is over, exit, or the menu. */
public interface TimerListener {

  void onGameFinished(long elapsedTime);

  void onExitRequested();

  void onMenuRequested();

}
