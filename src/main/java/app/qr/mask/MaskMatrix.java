package app.qr.mask;

/**
 * The cells that MaskPenalty scores, row by row.
 */
final class MaskMatrix {
    private final byte[][] grid;

    MaskMatrix(byte[][] grid) {
        this.grid = grid;
    }

    byte[][] getGrid() {
        return grid;
    }

    int getRowCount() {
        return grid.length;
    }

    int getColumnCount() {
        return grid.length == 0 ? 0 : grid[0].length;
    }
}
