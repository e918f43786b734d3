/*
 * Scores a matrix of 0 and 1 cells with separate penalty rules, where 1 is dark and a lower total
 * is better. Each rule reads the live array through getArray and never modifies the matrix.
 * computePenalty applies only the run rule in both directions. blockPenalty, finderPenalty and
 * balancePenalty are independent entry points whose results a caller adds together. isMasked
 * stands apart from the scoring and tells whether mask pattern 0 to 7 flips the cell at x, y.
 */
package com.google.ld_zxing.qrcode.matrix;

/**
 *        根据4个原则衡量掩码图像的好坏，得分越小越好。
 * 4种原则如下：
 1.       行列中连续5个及以上同色模块
 2.       2x2同色块
 3.       行列中“黑白黑黑黑白黑”1：1：3：1：1 图形
 4.       黑白模块比例
 */
final class MaskPenalty {

  /**
   * Apply mask penalty rule 1 in both horizontal and vertical directions.
   */
  static int computePenalty(ByteMatrix matrix) {
    return runPenalty(matrix, true) +
        runPenalty(matrix, false);
  }

  /**
   * Computes the penalty for horizontal runs (if isHorizontal) or vertical runs
   * (otherwise): each run of 5 or more same-colored cells adds 3 + (run length - 5).
   */
  private static int runPenalty(ByteMatrix matrix, boolean isHorizontal) {
    // A horizontal pass treats each of the height rows as a line of width cells, and a vertical
    // pass swaps the two, so one loop serves both directions.
    int lineCount = isHorizontal ? matrix.getHeight() : matrix.getWidth();
    int lineLen = isHorizontal ? matrix.getWidth() : matrix.getHeight();
    byte[][] array = matrix.getArray();
    int numPenalties = 0;

    for (int i = 0; i < lineCount; i++) {
      int numSameNextTo = 0;
      // runVal starts at -1, which never equals a 0 or 1 cell, so the first cell always opens a
      // new run with a count of 1.
      int val, runVal = -1;

      for (int i1 = 0; i1 < lineLen; i1++) {   //遇到不同颜色时，若前一段连续相同的大于等于5则记录罚分
        val = isHorizontal ? array[i][i1] : array[i1][i];

        if (val == runVal) {
          numSameNextTo++;
        } else {
          if (numSameNextTo >= 5) {
            // The penalty is 3 for the first five cells plus 1 for each extra cell; a run of 7
            // adds (7-5)+3 = 5, and a run of 4 adds nothing.
            numPenalties += (numSameNextTo - 5) + 3;  //记录罚分
          }
          numSameNextTo = 1;
          runVal = val;
        }
      }
      // A run that reaches the end of the line never meets a differing cell, so the else branch
      // above never scores it and it has to be scored here.
      if (numSameNextTo >= 5) {
        numPenalties += (numSameNextTo - 5) + 3;  //行尾的连续段
      }
    }
    return numPenalties;
  }

  /**
   * Returns true if the cell at x and y is masked by the given mask pattern, i.e. is one of
   * the positions to be flipped.
   *
   * @param maskPattern the mask pattern
   * @param x x coordinate
   * @param y y coordinate
   * @return true if mask applies at the given position
   */
  static boolean isMasked(int maskPattern, int x, int y) {
    /**  掩码图像生成函数*/
    int intermediate, temp;
    // Each pattern computes a value from the coordinates, and the cell is masked exactly when that
    // value is 0; for example, pattern 2 with x=3 gives 3%3 = 0, so it is masked.
    switch (maskPattern) {
      case 0:
        intermediate = (y + x) & 0x1;
        break;
      case 1:
        intermediate = y & 0x1;
        break;
      case 2:
        intermediate = x % 3;
        break;
      case 3:
        intermediate = (y + x) % 3;
        break;
      case 4:
        intermediate = ((y / 2) + (x / 3)) & 0x1;
        break;
      case 5:
        temp = y * x;
        // The sum of two non-negative terms is 0 only when the product is divisible by both 2 and
        // 3; y=2, x=3 gives 6, so 0+0 is masked, while y=1, x=3 gives 1+0 and is not masked.
        intermediate = (temp & 0x1) + (temp % 3);
        break;
      case 6:
        temp = y * x;
        intermediate = (((temp & 0x1) + (temp % 3)) & 0x1);
        break;
      case 7:
        temp = y * x;
        intermediate = (((temp % 3) + ((y + x) & 0x1)) & 0x1);
        break;
      default:
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
    return intermediate == 0;
  }

  /**
   * Helper function for finderPenalty: returns true if the row has no dark cell in [from, to).
   */
  private static boolean isRowClear(byte[] array, int from, int to) {
    // Clamping lets finderPenalty pass windows that run past either edge; at x=0 the window [-4,0)
    // shrinks to [0,0), which is empty and returns true, so the edge side counts as clear.
    from = Math.max(from,0);
    to = Math.min(to,array.length);
    for (int i= from; i < to; i++) {
      if (array[i] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Helper function for finderPenalty: returns true if the column has no dark cell in [from, to).
   */
  private static boolean isColumnClear(byte[][] arrays, int column, int from, int to) {
    from = Math.max(from,0);
    // The same clamping as isRowClear is applied to the row indexes of one column.
    to = Math.min(to,arrays.length);
    for (int i = from; i < to; i++) {
      if (arrays[i][column] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Apply mask penalty rule 2: 每个2x2同色块罚3分。
   */
  static int blockPenalty(ByteMatrix matrix) { //1代表黑块；0：白块
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int penalty = 0;
    // Penalize two by two blocks.
    for (int y = 0; y < height - 1; y++) {
      byte[] arrayY = array[y];
      for (int x = 0; x < width - 1; x++) {
        byte value = arrayY[x];
        // Every top-left corner is tested, so overlapping blocks each count; a uniform 3x3 area
        // holds four 2x2 blocks and scores 4*3 = 12.
        if (value == arrayY[x + 1] && value == array[y + 1][x] &&
            value == array[y + 1][x + 1]) {
          penalty++;
        }
      }
    }
    return 3 * penalty;
  }

  /**
   * Apply mask penalty rule 3.
   * 行或列中出现“黑白黑黑黑白黑”图形，且其一侧4个模块内无黑块时，每处罚40分。
   */
  static int finderPenalty(ByteMatrix matrix) {
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int penalties = 0;

    for (int y = 0; y < height; y++) {  // y 坐标方向
      for (int x = 0; x < width; x++) {  // x 坐标方向
        byte[] rowY = array[y];
          // Requiring x+6 < width keeps all seven pattern cells inside the row before any of them
          // is read, and the short-circuit && stops at the first mismatch.
          if (x + 6 < width &&
                  rowY[x] == 1 &&        // 坐标=1黑块
                  rowY[x + 1] == 0 &&    // 坐标+1=0白块
                  rowY[x + 2] == 1 &&    // 坐标+2=1黑块
                  rowY[x + 3] == 1 &&    // 坐标+3=1黑块
                  rowY[x + 4] == 1 &&    // 坐标+4=1黑块
                  rowY[x + 5] == 0 &&    // 坐标+5=0白块
                  rowY[x + 6] == 1 &&    // 坐标+6=1黑块
                  (isRowClear(rowY, x - 4, x) || isRowClear(rowY, x + 7, x + 11))) {  // 坐标（x -4,x）或（x +7,x +11）内无黑块
            penalties++;
          }
          // This is the same test as the row check, turned to run down column x from row y, with
          // y+6 < height guarding the bounds.
          if (y + 6 < height &&  // 坐标在height 内
                  array[y][x] == 1 &&    // 坐标位=1黑块
                  array[y + 1][x] == 0 &&               // 坐标+1位=0白块
                  array[y + 2][x] == 1 &&      // 坐标+2位=1黑块
                  array[y + 3][x] == 1 &&      // 坐标+3位=1黑块
                  array[y + 4][x] == 1 &&      // 坐标+4位=1黑块
                  array[y + 5][x] == 0 &&      // 坐标+5位=0白块
                  array[y + 6][x] == 1 &&      // 坐标+6位=1黑块
                  (isColumnClear(array, x, y - 4, y) || isColumnClear(array, x, y + 7, y + 11))) {   // 坐标（y -4,y）或（y +7,y +11）内无黑块
            penalties++;
          }
        }
      }


    // Each row or column match, together with its clear side, adds 40 points.
    return 40 * penalties;
  }

  /**
   * Apply mask penalty rule 4: 黑块比例每偏离50%达5%，罚10分。
   */
  static int balancePenalty(ByteMatrix matrix) {
    int numDarkCells = 0;
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();

    for (int y = 0; y < height; y++) {
      byte[] arrayY = array[y];
      for (int x = 0; x < width; x++) {
        if (arrayY[x] == 1) {  // 统计黑块数量
          numDarkCells++;
        }
      }
    }
    int numTotalCells = matrix.getHeight() * matrix.getWidth();
    // |2*dark - total| / total is twice the distance from 50% dark, so multiplying by 10 counts
    // whole 5% steps. With 100 cells and 60 dark: |120-100|*10/100 = 2 steps, giving 20 points.
    // With 54 dark: 8*10/100 floors to 0.
    int fivePercentVariances = Math.abs(numDarkCells * 2 - numTotalCells) * 10 / numTotalCells;
    return fivePercentVariances * 10;
  }

}
