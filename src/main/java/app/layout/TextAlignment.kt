package app.layout

/** How the lines of a text layout are aligned; MIXED when its lines differ. */
enum class TextAlignment {
    LEFT,
    RIGHT,
    CENTER,
    MIXED
}
