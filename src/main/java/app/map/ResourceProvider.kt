package app.map

/**
 * The app's resources as the locator's repositories are handed them (platform2.ResourcesProvider);
 * its callers use none of its members yet.
 */
interface ResourceProvider
