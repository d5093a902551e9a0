package state

/** The torch's state as the main screen reads it. */
enum class TorchState { ON, OFF }
