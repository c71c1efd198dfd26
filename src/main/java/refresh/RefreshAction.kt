package refresh

/** Marks the navigate actions that reload the screen they are sent from. */
interface RefreshAction
