package app.layout

/** How the lines of a text layout are aligned: all one way, or [MIXED] when lines differ. */
enum class TextAlignment {
    LEFT,
    RIGHT,
    CENTER,
    MIXED
}
