package app.events

/** Which side a value bound limits: MIN a lower bound, MAX an upper one. */
enum class BoundType {
    MIN,
    MAX
}
