package com.valnolix.palavrascruzadas.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.valnolix.palavrascruzadas.R;

import crossword.BoardView;
import crossword.Cell;
import crossword.CrosswordBoard;
import crossword.CrosswordGrid;
import crossword.DatabaseException;
import crossword.TimerListener;
import crossword.WordDatabase;

public class GamePanel extends SurfaceView implements SurfaceHolder.Callback {
    public TimerListener activity;
    public WordDatabase database;
    public CrosswordBoard game;
    public boolean ready;


    //Método para restaurar el último juego guardado
    public final void restoreGame(Context context) {
        if (this.ready) {
            return;
        }

        this.database = new WordDatabase(context);

        try {
            try {
                database.database = (database.opener = new WordDatabase.OpenHelper(database.context)).getWritableDatabase();
            } catch (SQLException sqlException) {
                throw new DatabaseException();
            }
        } catch (DatabaseException e) {
            try {
                Toast.makeText(context, context.getString(R.string.error_database), Toast.LENGTH_LONG).show();
            } catch (RuntimeException ignored) {
            }

        }

        SharedPreferences save2 = context.getSharedPreferences("miGuardado", Context.MODE_PRIVATE);

        int row = save2.getInt("filas", 10);
        int col = save2.getInt("columnas", 10);
        int difficulty = save2.getInt("dificultadg", 0);
        String solucion = save2.getString("solucion", "");
        String marcadas = save2.getString("marcadas", "");
        int filaMarcada = save2.getInt("filaMarcada", -1);
        int columnaMarcada = save2.getInt("columnaMarcada", -1);
        int segundos = save2.getInt("segundos", -1);

        // Este if es para el caso en el que se abra el último juego con segundos, letras en el tablero y
        //posiciones guardadas para saber las filas y columnas seleccionadas conrrectamente
        if (solucion.length() == marcadas.length()
                && solucion.length() >= 9
                && solucion.length() == row * col) {
            this.game = new CrosswordBoard(
                    difficulty, row, col, database, BitmapFactory.decodeResource(getResources(), R.drawable.tecla),
                    BitmapFactory.decodeResource(getResources(), R.drawable.borrar),
                    BitmapFactory.decodeResource(getResources(), R.drawable.rendirse), solucion, marcadas, this,
                    filaMarcada, columnaMarcada, segundos);

        } else {
            // Esto es para cuando se selecciona continuar el último juego pero es el 1º, por lo que no hay ningún dato guardado
            this.game = new CrosswordBoard(
                    difficulty, 9, 9, database, BitmapFactory.decodeResource(getResources(), R.drawable.tecla),
                    BitmapFactory.decodeResource(getResources(), R.drawable.borrar),
                    BitmapFactory.decodeResource(getResources(), R.drawable.rendirse), this);
        }

        this.ready = true;
        redraw();
    }


    // Método para iniciar un nuevo juego
    public final void startNewGame(Context context) {
        if (this.ready) {
            return;
        }

        this.database = new WordDatabase(context);

        try {
            try {
                database.database = (database.opener = new WordDatabase.OpenHelper(database.context)).getWritableDatabase();
            } catch (SQLException sqlException) {
                throw new DatabaseException();
            }
        } catch (DatabaseException e) {
            try {
                Toast.makeText(context, context.getString(R.string.error_database), Toast.LENGTH_LONG).show();
            } catch (RuntimeException ignored) {
            }

        }

        SharedPreferences save2 = context.getSharedPreferences("miPrefer", Context.MODE_PRIVATE);

        int ancho = save2.getInt("ancho", 10);
        int alto = save2.getInt("alto", 10);
        int dificultad = save2.getInt("dificultad", 0);

        this.game = new CrosswordBoard(
                dificultad, alto, ancho, database, BitmapFactory.decodeResource(getResources(), R.drawable.tecla),
                BitmapFactory.decodeResource(getResources(), R.drawable.borrar),
                BitmapFactory.decodeResource(getResources(), R.drawable.rendirse), this);

        this.ready = true;
        redraw();
    }


    // Método para ver la solución completa
    public final void revealSolution() {
        Cell[][] cells = this.game.grid.cells;
        int len = cells.length;
        for (int i = 0; i < len; i++) {
            for (Cell c : cells[i]) {
                if (c.filled) {
                    if (c.guess != c.letter) {
                        c.marked = true;
                    }
                    c.guess = c.letter;
                }
            }
        }
        this.game.grid.solved = true;
        this.game.grid.helpEnabled = false;
        this.game.boardView.won = true;
        long time = (System.currentTimeMillis() - this.game.startTime) + this.game.savedElapsedMillis;
        this.game.panel.activity.onGameFinished(time);
        this.game.boardView.surrendered = true;
        redraw();
    }


    // Método para dibujar
    @Override
    @SuppressLint("WrongCall")
    public final void onDraw(Canvas canvas) {
        CrosswordBoard game = this.game;
        if (game != null) {
            Paint paint = game.paint;
            int my = canvas.getHeight() / 10;
            // Cuadrícula de palabras
            this.game.gridHeight = (((my * 7) / this.game.rows) * this.game.rows);
            // Entrada de letras
            this.game.keyboardHeight = (my * 2);
            this.game.clueHeight = ((canvas.getHeight() - this.game.gridHeight) - this.game.keyboardHeight);

            paint.setColor(Color.argb(255, 255, 68, 68));
            canvas.drawRect(0.0f, 0, canvas.getWidth(), this.game.clueHeight, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);

            String source;
            if (canvas.getWidth() > canvas.getHeight()) {
                for (int i = (this.game.clueHeight * 2) / 3; true; i--) {
                    paint.setTextSize((float) i);
                    source = this.game.clueLines.parts[0] + this.game.clueLines.parts[1];
                    if (paint.measureText(source) <= ((float) canvas.getWidth())) {
                        break;
                    }
                }
                canvas.drawText(this.game.clueLines.parts[0] + this.game.clueLines.parts[1], (float) (canvas.getWidth() / 2), (float) (this.game.clueHeight * 20 / 24), paint);
            } else {
                paint.setTextSize((float) (this.game.clueHeight / 3));
                for (int size = this.game.clueHeight / 2 - 1; paint.measureText(this.game.clueLines.parts[0]) > ((float) canvas.getWidth()); size--) {
                    paint.setTextSize((float) size);
                }
                canvas.drawText(this.game.clueLines.parts[0], (float) (canvas.getWidth() / 2), (float) (this.game.clueHeight * 11 / 24), paint);
                canvas.drawText(this.game.clueLines.parts[1], (float) (canvas.getWidth() / 2), (float) (this.game.clueHeight * 22 / 24), paint);
            }
            if (this.game.wordSelected) {
                this.game.grid.wordStartCol = this.game.wordStartCol;
                this.game.grid.wordEndCol = this.game.wordEndCol;
                this.game.grid.wordStartRow = this.game.wordStartRow;
                this.game.grid.wordEndRow = this.game.wordEndRow;
                this.game.grid.highlightWord = true;
            }
            CrosswordGrid grid = game.grid;
            int bottom = game.clueHeight + game.gridHeight;
            int y = this.game.clueHeight;
            char[][] letters = game.letters;
            int rows = grid.height;
            int squareHeight = (bottom - y) / rows;
            int squareWidth = canvas.getWidth() / grid.width;
            int[] xbor = new int[grid.width + 1];
            int remainder = canvas.getWidth() - (grid.width * squareWidth);
            xbor[0] = 0;
            for (int c = 1; c < grid.width + 1; c++) {
                int remainder2 = remainder - 1;
                xbor[c] = (xbor[c - 1] + squareWidth) + (remainder2 >= 0 ? 1 : 0);
                remainder = remainder2;
            }
            paint.setColor(Color.GRAY);
            canvas.drawRect(0.0f, (float) y, (float) canvas.getWidth(), (float) bottom, paint);
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < grid.width; col++) {
                    int left = xbor[col];
                    int right = xbor[col + 1];
                    int top = (row * squareHeight) + y;
                    int bottom2 = ((row + 1) * squareHeight) + y;
                    if (row == grid.lastRow && col == grid.lastCol) {
                        Cell c2 = grid.cells[row][col];
                        if (c2.filled) {
                            paint.setColor(Color.BLACK);
                            int top2 = (row > 0 && letters[row - 1][col] == 0) ? top - 1 : top;
                            int left2 = (col > 0 && letters[row][col - 1] == 0) ? left - 1 : left;
                            int bottom3 = (row + 1 < rows && letters[row + 1][col] == 0) ? bottom2 + 1 : bottom2;
                            int right2 = (col + 1 < grid.width && letters[row][col + 1] == 0) ? right + 1 : right;
                            canvas.drawRect((float) left2, (float) top2, (float) right2, (float) bottom3, paint);
                            paint.setColor(0xFFFF8800);
                            canvas.drawRect((float) (left + 1), (float) (top + 1), (float) (right - 1), (float) (bottom2 - 1), paint);
                            paint.setColor(Color.BLACK);
                            if (c2.marked) {
                                paint.setColor(0xFFFF4444);
                            }
                            paint.setTextAlign(Paint.Align.CENTER);
                            paint.setTextSize((float) Math.min((((right - left) - 2) * 3) / 4, (((bottom2 - top) - 2) * 3) / 4));
                            Rect bounds = new Rect();
                            if (grid.helpEnabled) {
                                int color = c2.guess == c2.letter ? 0xFF99CC00 : 0xFFFF4444;
                                paint.setColor(color);
                                paint.getTextBounds(c2.guess + "", 0, 1, bounds);
                                canvas.drawText(c2.guess + "", (float) ((right + left) / 2), (float) (((top + (((bottom2 - top) / 2))) + (((bounds.bottom - bounds.top) / 2)))), paint);
                            } else {
                                paint.getTextBounds(c2.guess + "", 0, 1, bounds);
                                canvas.drawText(c2.guess + "", (float) ((right + left) / 2), (float) (((top + (((bottom2 - top) / 2))) + (((bounds.bottom - bounds.top) / 2)))), paint);
                            }
                        }
                    } else {
                        if (!(row >= grid.wordStartRow && row <= grid.wordEndRow && col >= grid.wordStartCol && col <= grid.wordEndCol && grid.highlightWord)) {
                            Cell c3 = grid.cells[row][col];
                            paint.setColor(Color.BLACK);
                            if (c3.filled) {
                                int top2 = row == 0 ? top - 1 : top;
                                if (row > 0 && letters[row - 1][col] == 0) {
                                    top2--;
                                }
                                int top3 = top2;
                                canvas.drawRect(col > 0 && letters[row][col - 1] == 0 ? left - 1 : left, top3, col + 1 < grid.width && letters[row][col + 1] == 0 ? right + 1 : right, row + 1 < rows && letters[row + 1][col] == 0 ? bottom2 + 1 : bottom2, paint);
                                paint.setColor(0xFFF9F9F9);
                                canvas.drawRect((float) (left + 1), (float) (top + 1), (float) (right - 1), (float) (bottom2 - 1), paint);
                                paint.setColor(Color.BLACK);
                                if (c3.marked) {
                                    paint.setColor(0xFFFF4444);
                                }
                                paint.setTextAlign(Paint.Align.CENTER);
                                paint.setTextSize((float) Math.min((((right - left) - 2) * 3) / 4, (((bottom2 - top) - 2) * 3) / 4));
                                Rect bounds2 = new Rect();
                                if (grid.helpEnabled) {
                                    int color = c3.guess == c3.letter ? 0xFF99CC00 : 0xFFFF4444;
                                    paint.setColor(color);
                                    paint.getTextBounds(c3.guess + "", 0, 1, bounds2);
                                    canvas.drawText(c3.guess + "", (float) ((right + left) / 2), (float) (((top + (((bottom2 - top) / 2))) + (((bounds2.bottom - bounds2.top) / 2)))), paint);
                                } else {
                                    paint.getTextBounds(c3.guess + "", 0, 1, bounds2);
                                    canvas.drawText(c3.guess + "", (float) ((right + left) / 2), (float) (((top + (((bottom2 - top) / 2))) + (((bounds2.bottom - bounds2.top) / 2)))), paint);
                                }
                            } else {
                                canvas.drawRect((float) (left + 1), (float) (top + 1), (float) (right - 1), (float) (bottom2 - 1), paint);
                            }
                        } else {
                            Cell c4 = grid.cells[row][col];

                            if (c4.filled) {
                                paint.setColor(Color.BLACK);
                                int top4 = (row > 0 && letters[row - 1][col] == 0) ? top - 1 : top;
                                int left4 = (col > 0 && letters[row][col - 1] == 0) ? left - 1 : left;
                                int bottom4 = (row + 1 < rows && letters[row + 1][col] == 0) ? bottom2 + 1 : bottom2;
                                int right4 = (col + 1 < grid.width && letters[row][col + 1] == 0) ? right + 1 : right;
                                canvas.drawRect((float) left4, (float) top4, (float) right4, (float) bottom4, paint);
                                paint.setColor(0xFFFFE3A0);
                                canvas.drawRect((float) (left + 1), (float) (top + 1), (float) (right - 1), (float) (bottom2 - 1), paint);
                                paint.setColor(Color.BLACK);
                                if (c4.marked) {
                                    paint.setColor(0xFFFF4444);
                                }
                                paint.setTextAlign(Paint.Align.CENTER);
                                paint.setTextSize((float) Math.min((((right - left) - 2) * 3) / 4, (((bottom2 - top) - 2) * 3) / 4));
                                Rect bounds3 = new Rect();
                                if (grid.helpEnabled) {
                                    int color = c4.guess == c4.letter ? 0xFF99CC00 : 0xFFFF4444;
                                    paint.setColor(color);
                                    paint.getTextBounds(c4.guess + "", 0, 1, bounds3);
                                    canvas.drawText(c4.guess + "", (float) ((right + left) / 2), (float) (((top + (((bottom2 - top) / 2))) + (((bounds3.bottom - bounds3.top) / 2)))), paint);
                                } else {
                                    paint.getTextBounds(c4.guess + "", 0, 1, bounds3);
                                    canvas.drawText(c4.guess + "", (float) ((right + left) / 2), (float) (((top + (((bottom2 - top) / 2))) + (((bounds3.bottom - bounds3.top) / 2)))), paint);
                                }
                            }
                        }
                    }
                }
            }
            this.game.grid.highlightWord = false;
            int y2 = this.game.clueHeight + this.game.gridHeight;
            int height = canvas.getHeight();
            BoardView boardView = this.game.boardView;
            paint.setARGB(255, 243, 243, 243);
            canvas.drawRect(0.0f, (float) y2, (float) canvas.getWidth(), (float) height, paint);
            Rect rect = new Rect(0, 0, boardView.tileBitmap.getWidth(), boardView.tileBitmap.getHeight());
            Rect bounds4 = new Rect();
            paint.setTextAlign(Paint.Align.CENTER);
            if (boardView.won) {
                boardView.message = " PARABÉNS! ";
                if (boardView.surrendered) {
                    boardView.message = " RENDIÇÃO! ";
                }
                boardView.cols = 6;
                boardView.rows = 2;
                int uHeight = (height - y2) / 2;
                int uWidth = canvas.getWidth() / boardView.cols;
                paint.setTextSize((float) Math.min(((uWidth - 2) * 3) / 4, ((uHeight - 2) * 3) / 4));
                int index = 0;
                for (int keyRow = 0; keyRow < boardView.rows; keyRow++) {
                    for (int keyCol = 0; keyCol < boardView.cols; keyCol++) {
                        if (keyCol != boardView.cols - 1 || keyRow != boardView.rows - 1) {
                            if (boardView.message.length() <= index) {
                                break;
                            }
                            if (keyRow != boardView.touchRow || keyCol != boardView.touchCol) {
                                canvas.drawBitmap(boardView.tileBitmap, rect, new Rect((keyCol * uWidth) + 1, (keyRow * uHeight) + y2 + 1, ((keyCol + 1) * uWidth) - 1, ((keyRow + 1) * uHeight) + y2 + 1), null);
                                int next = index + 1;
                                char key = boardView.message.charAt(index);
                                paint.setColor(Color.WHITE);
                                paint.getTextBounds(key + "", 0, 1, bounds4);
                                canvas.drawText(key + "", (float) (((((keyCol * 2) + 1) * uWidth) / 2)), (float) (((((keyRow * uHeight) + y2 + 1) + (uHeight / 2)) + (((bounds4.bottom - bounds4.top) / 2)))), paint);
                                index = next;
                            } else {
                                // La tecla pulsada no se dibuja, pero su letra se salta
                                index++;
                            }
                        }
                    }
                }
                Rect bb = new Rect(0, 0, boardView.endBitmap.getWidth(), boardView.endBitmap.getHeight());
                int left2 = (uWidth * 5) + 1;
                int right2 = (uWidth * 6) - 1;
                int top4 = (uHeight * 1) + 1 + y2;
                int bottom4 = (uHeight * 2) + 1 + y2;
                while (Math.abs(right2 - left2) > Math.abs(top4 - bottom4)) {
                    left2++;
                    right2--;
                }
                canvas.drawBitmap(boardView.endBitmap, bb, new Rect(left2, top4, right2, bottom4), null);
                return;
            }
            if (boardView.mode == 2) {
                int keysHeight = height - y2;
                int uWidth3 = canvas.getWidth() / boardView.cols;
                int uHeight2 = keysHeight / boardView.rows;
                paint.setTextSize((float) Math.min(((uWidth3 - 2) * 3) / 4, ((uHeight2 - 2) * 3) / 4));
                for (int keyRow = 0; keyRow < boardView.rows; keyRow++) {
                    for (int keyCol = 0; keyCol < boardView.cols; keyCol++) {
                        if (keyRow != boardView.touchRow || keyCol != boardView.touchCol) {
                            if (keyRow == boardView.rows - 1 && keyCol + 4 > boardView.cols) {
                                break;
                            }
                            canvas.drawBitmap(boardView.tileBitmap, rect, new Rect((keyCol * uWidth3) + 1, ((keyRow * uHeight2) + y2) + 1, ((keyCol + 1) * uWidth3) - 1, ((keyRow + 1) * uHeight2) + y2 + 1), null);
                            char key = BoardView.keyboard[keyRow].charAt(keyCol);
                            paint.setColor(Color.WHITE);
                            paint.getTextBounds(key + "", 0, 1, bounds4);
                            canvas.drawText(key + "", (float) (((((keyCol * 2) + 1) * uWidth3) / 2)), (float) (((((keyRow * uHeight2) + y2 + 1) + (uHeight2 / 2)) + (((bounds4.bottom - bounds4.top) / 2)))), paint);
                        }
                    }
                }
                Rect bb2 = new Rect(0, 0, boardView.specialBitmap.getWidth(), boardView.specialBitmap.getHeight());
                canvas.drawBitmap(boardView.specialBitmap, bb2, new Rect(((boardView.cols - 3) * uWidth3) + 1, (((boardView.rows - 1) * uHeight2) + y2) + 1, ((boardView.cols - 1) * uWidth3) - 1, (boardView.rows * uHeight2) + y2 + 1), null);
                Rect bb3 = new Rect(0, 0, boardView.endBitmap.getWidth(), boardView.endBitmap.getHeight());
                canvas.drawBitmap(boardView.endBitmap, bb3, new Rect(((boardView.cols - 1) * uWidth3) + 1, (((boardView.rows - 1) * uHeight2) + y2) + 1, (boardView.cols * uWidth3) - 1, (boardView.rows * uHeight2) + y2 + 1), null);
            } else if (boardView.mode == 0 || boardView.mode == 1) {

                int keysHeight = height - y2;
                int uWidth4 = canvas.getWidth() / boardView.cols;
                int uHeight4 = keysHeight / boardView.rows;
                paint.setTextSize((float) Math.min(((uWidth4 - 2) * 3) / 4, ((uHeight4 - 2) * 3) / 4));
                int index2 = 0;
                for (int keyRow = 0; keyRow < boardView.rows; keyRow++) {
                    for (int keyCol = 0; keyCol < boardView.cols; keyCol++) {
                        if (keyCol == boardView.cols - 1) {
                            break;
                        }
                        if (boardView.message.length() <= index2) {
                            break;
                        }
                        if (keyRow == boardView.touchRow && keyCol == boardView.touchCol) {
                            // La tecla pulsada no se dibuja, pero su letra se salta
                            index2++;
                            continue;
                        }
                        canvas.drawBitmap(boardView.tileBitmap, rect, new Rect((keyCol * uWidth4) + 1, (keyRow * uHeight4) + y2 + 1, ((keyCol + 1) * uWidth4) - 1, ((keyRow + 1) * uHeight4) + y2 + 1), null);
                        int next = index2 + 1;
                        char key = boardView.message.charAt(index2);
                        paint.setColor(Color.WHITE);
                        paint.getTextBounds(key + "", 0, 1, bounds4);
                        canvas.drawText(key + "", (float) (((((keyCol * 2) + 1) * uWidth4) / 2)), (float) (((((keyRow * uHeight4) + y2 + 1) + (uHeight4 / 2)) + (((bounds4.bottom - bounds4.top) / 2)))), paint);
                        index2 = next;
                    }
                }
                Rect bb4 = new Rect(0, 0, boardView.specialBitmap.getWidth(), boardView.specialBitmap.getHeight());

                int left3 = (uWidth4 * 5) + 1;
                int right3 = (uWidth4 * 6) - 1;
                int top5 = (uHeight4 * 0) + 1 + y2;
                int bottom5 = (uHeight4 * 1) + 1 + y2;
                while (Math.abs(right3 - left3) > Math.abs(top5 - bottom5)) {
                    left3++;
                    right3--;
                }
                canvas.drawBitmap(boardView.specialBitmap, bb4, new Rect(left3, top5, right3, bottom5), null);
                Bitmap bitmap = boardView.endBitmap;
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(left3, bottom5, right3, (uHeight4 * 2) + 1 + y2), null);
            }
        } else {
            canvas.drawColor(Color.WHITE);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.ready) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CrosswordBoard game = this.game;
            float x = event.getX();
            float y = event.getY();
            int width = getWidth();
            float f = (float) game.clueHeight;
            CrosswordGrid grid = game.grid;
            BoardView boardView = game.boardView;
            if (y > f && y < ((float) (game.clueHeight + game.gridHeight))) {
                int row = (int) Math.max(0.0d, Math.min((double) (game.rows - 1), Math.floor((double) (((y - f) / ((float) game.gridHeight)) * ((float) game.rows)))));
                int[] xbor = new int[game.cols + 1];
                int squareWidth = width / game.cols;
                int remainder = width - (game.cols * squareWidth);
                xbor[0] = 0;
                int remainder2 = remainder;
                for (int c = 1; c < game.cols + 1; c++) {
                    xbor[c] = (xbor[c - 1] + squareWidth) + (remainder2 - 1 >= 0 ? 1 : 0);
                    remainder2--;
                }
                int col = game.cols - 1;
                for (int c = 1; c < game.cols + 1; c++) {
                    if (x < ((float) xbor[c])) {
                        col = c - 1;
                        break;
                    }
                }
                game.clueLines.splitAtSpace(game.clueAt(row, col));
                if (grid.hasLetter(row, col)) {
                    grid.lastRow = row;
                    grid.lastCol = col;
                }
                boardView.showWord(game.selectedWord);
            } else if (y >= ((float) (game.clueHeight + game.gridHeight))) {
                int keyboardHeight = game.keyboardHeight;
                boardView.touchCol = (int) Math.max(0.0d, Math.min((double) (boardView.cols - 1), Math.floor((double) ((x / ((float) width)) * ((float) boardView.cols)))));
                boardView.touchRow = (int) Math.max(0.0d, Math.min((double) (boardView.rows - 1), Math.floor((double) (((y - ((float) game.clueHeight + ((float) game.gridHeight))) / ((float) keyboardHeight)) * ((float) boardView.rows)))));
                CrosswordBoard parent = boardView.board;
                int mode = boardView.mode;
                char hit = '\u0000';
                boolean handled = false;
                boolean erase = false;
                if (mode == 0 || mode == 1) {
                    if (boardView.touchCol <= 4) {
                        int index = (boardView.touchRow * 5) + boardView.touchCol;
                        if (index >= boardView.message.length() || index <= -1) {
                            handled = true;
                        } else {
                            hit = boardView.message.charAt(index);
                        }
                    } else if (boardView.touchRow != 0) {
                        if (boardView.won) {
                            parent.panel.activity.onExitRequested();
                        } else {
                            parent.panel.activity.onMenuRequested();
                        }
                        handled = true;
                    } else {
                        erase = true;
                    }
                } else if (mode == 2) {
                    if (boardView.touchCol > 4 && boardView.won && boardView.touchRow > 0) {
                        parent.panel.activity.onExitRequested();
                    }
                    hit = BoardView.keyboard[boardView.touchRow].charAt(boardView.touchCol);
                    if (hit == '<') {
                        erase = true;
                    } else if (hit == '=') {
                        if (boardView.won) {
                            parent.panel.activity.onExitRequested();
                        } else {
                            parent.panel.activity.onMenuRequested();
                        }
                        handled = true;
                    }
                }
                if (erase) {
                    // Borra la letra actual y retrocede dentro de la palabra
                    if (!grid.solved && grid.hasLetter(grid.lastRow, grid.lastCol)) {
                        grid.cells[grid.lastRow][grid.lastCol].guess = ' ';
                        if (grid.lastRow - 1 >= grid.wordStartRow) {
                            grid.lastRow = grid.lastRow - 1;
                        } else if (grid.lastCol - 1 >= grid.wordStartCol) {
                            grid.lastCol = grid.lastCol - 1;
                        }
                    }
                } else if (!(handled || hit == 0 || grid.solved)) {
                    boolean validCell = grid.hasLetter(grid.lastRow, grid.lastCol);
                    Cell[][] cells = grid.cells;
                    if (validCell) {
                        cells[grid.lastRow][grid.lastCol].guess = hit;
                        if (grid.lastRow + 1 <= grid.wordEndRow) {
                            grid.lastRow = grid.lastRow + 1;
                        } else if (grid.lastCol + 1 <= grid.wordEndCol) {
                            grid.lastCol = grid.lastCol + 1;
                        }
                    }
                    boolean allCorrect = false;
                    boolean word = true;
                    int length = cells.length;
                    int r = 0;
                    while (true) {
                        if (r >= length) {
                            allCorrect = word;
                            break;
                        }
                        Cell[] row = cells[r];
                        int length2 = row.length;
                        int c = 0;
                        while (true) {
                            if (c >= length2) {
                                break;
                            }
                            Cell cell = row[c];
                            if (cell.filled) {
                                word &= cell.letter == cell.guess;
                            }
                            if (!word) {
                                break;
                            }
                            c++;
                        }
                        if (!word) {
                            break;
                        }
                        r++;
                    }
                    grid.solved = allCorrect;
                    if (allCorrect) {
                        parent.boardView.won = true;
                        long time = (System.currentTimeMillis() - parent.startTime) + parent.savedElapsedMillis;
                        parent.panel.activity.onGameFinished(time);
                    }
                }
            }
            redraw();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            BoardView bv = this.game.boardView;
            bv.touchRow = -1;
            bv.touchCol = -1;
            redraw();
        }
        return false;
    }

    @SuppressLint("WrongCall")
    public final void redraw() {
        Surface s = getHolder().getSurface();
        if (s != null && s.isValid()) {
            Canvas canvas = null;
            try {
                canvas = getHolder().lockCanvas();
                synchronized (getHolder()) {
                    onDraw(canvas);
                }
            } catch (Exception e) {
                return;
            } finally {
                if (canvas != null) {
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    public GamePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ready = false;
        getHolder().addCallback(this);
    }

    // Necessário para implementar SurfaceHolder.Callback
    @Override
    @SuppressLint("WrongCall")
    public final void surfaceCreated(SurfaceHolder holder) {
        Surface s = holder.getSurface();
        if (s != null && s.isValid()) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    onDraw(canvas);
                }
            } catch (Exception ignored) {
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    // Necessário para implementar SurfaceHolder.Callback
    @Override
    @SuppressLint("WrongCall")
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Surface s = holder.getSurface();
        if (s != null && s.isValid()) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    onDraw(canvas);
                }
            } catch (Exception ignored) {
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }

            }
        }
    }

    // Necessário para implementar SurfaceHolder.Callback
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }

    // Método para guardar el juego
    public final void saveGame(Context context) {
        if (!this.ready) {
            return;
        }

        int row = this.game.grid.height;
        int col = this.game.grid.width;
        String solucion = "";
        String marcadas = "";
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                solucion = solucion + this.game.grid.cells[i][j].letter;
                marcadas = marcadas + this.game.grid.cells[i][j].guess;
            }
        }

        long tiempoFinal = System.currentTimeMillis();
        long tiempo = (tiempoFinal - this.game.startTime) + this.game.savedElapsedMillis;
        if (tiempo / 1000 > 50000)
            tiempo = 50000 * 1000; // NUNCA MÁS DE 50000 SEGUNDOS
        int tiempo2 = (int) (tiempo / 1000);

        SharedPreferences save = context.getSharedPreferences("miGuardado", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();

        editor.putInt("filas", row);
        editor.putInt("columnas", col);
        editor.putInt("dificultadg", this.game.boardView.mode);
        editor.putString("solucion", solucion);
        editor.putString("marcadas", marcadas);
        editor.putInt("filaMarcada", this.game.grid.lastRow);
        editor.putInt("columnaMarcada", this.game.grid.lastCol);
        editor.putInt("segundos", tiempo2);

        editor.apply();
    }

    public void setActivity(TimerListener activity) {
        this.activity = activity;
    }
}
