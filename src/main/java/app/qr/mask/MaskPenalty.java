/*
 * Scores a grid of 0/1 modules, read as grid[row][column] with 1 as dark, to evaluate a QR mask.
 * totalPenalty adds the same-colour run penalty over rows and then over columns. finderPenalty is
 * computed separately and charges 40 for each 1:1:3:1:1 dark-light pattern that has four light
 * modules on at least one side.
 */
package app.qr.mask;

final class MaskPenalty {
    static int totalPenalty(final MaskMatrix matrix) {
        int penalty = runPenalty(matrix, /* horizontal = */ true);
        penalty += runPenalty(matrix, /* horizontal = */ false);
        return penalty;
    }

    private static int runPenalty(final MaskMatrix matrix, final boolean horizontal) {
        final int outerLength = horizontal ? matrix.getRowCount() : matrix.getColumnCount();
        final int innerLength = horizontal ? matrix.getColumnCount() : matrix.getRowCount();
        final byte[][] grid = matrix.getGrid();

        int penalty = 0;
        for (int outer = 0; outer < outerLength; outer++) {
            int run = 0;
            // Starting at -1, a value no module holds, makes the first module of each line open a
            // new run.
            byte previous = -1;
            for (int inner = 0; inner < innerLength; inner++) {
                final byte value = horizontal ? grid[outer][inner] : grid[inner][outer];
                if (value == previous) {
                    run++;
                } else {
                    // A run is scored only when it ends and only from length 5, at 3 points plus 1
                    // per extra module, so a run of 7 adds 5.
                    if (run >= 5) {
                        penalty += (run - 5) + 3;
                    }
                    previous = value;
                    run = 1;
                }
            }
            // The last run of a line never meets a different value, so without this check a line
            // ending in a long run would score nothing.
            if (run >= 5) {
                penalty += (run - 5) + 3;
            }
        }
        return penalty;
    }

    static int finderPenalty(final MaskMatrix matrix) {
        final byte[][] grid = matrix.getGrid();
        final int width = matrix.getColumnCount();
        final int height = matrix.getRowCount();

        int occurrences = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                final byte[] row = grid[y];
                // x + 6 < width keeps all seven pattern modules inside the row; the vertical check
                // below does the same with height.
                if (x + 6 < width
                        && row[x] == 1
                        && row[x + 1] == 0
                        && row[x + 2] == 1
                        && row[x + 3] == 1
                        && row[x + 4] == 1
                        && row[x + 5] == 0
                        && row[x + 6] == 1) {
                    // A match counts once even when both sides are light; sides are clipped at the
                    // grid edge, so a pattern at x = 0 has an empty left side that counts as
                    // light.
                    if (isLightSpan(row, x - 4, x) || isLightSpan(row, x + 7, x + 11)) {
                        occurrences++;
                    }
                }
                if (y + 6 < height
                        && grid[y][x] == 1
                        && grid[y + 1][x] == 0
                        && grid[y + 2][x] == 1
                        && grid[y + 3][x] == 1
                        && grid[y + 4][x] == 1
                        && grid[y + 5][x] == 0
                        && grid[y + 6][x] == 1) {
                    if (isLightColumnSpan(grid, x, y - 4, y) || isLightColumnSpan(grid, x, y + 7, y + 11)) {
                        occurrences++;
                    }
                }
            }
        }
        return occurrences * 40;
    }

    private static boolean isLightSpan(final byte[] line, final int fromInclusive, final int toExclusive) {
        // Clipping to [0, length) treats modules beyond the edge as light, and an empty range
        // returns true.
        for (int x = Math.max(fromInclusive, 0); x < Math.min(toExclusive, line.length); x++) {
            if (line[x] == 1) {
                return false;
            }
        }
        return true;
    }

    private static boolean isLightColumnSpan(
            final byte[][] grid,
            final int x,
            final int fromInclusive,
            final int toExclusive
    ) {
        for (int y = Math.max(fromInclusive, 0); y < Math.min(toExclusive, grid.length); y++) {
            if (grid[y][x] == 1) {
                return false;
            }
        }
        return true;
    }
}
