package app.action

/** The context the actions run in: the application (AppComponent hands it out). */
typealias ActionContext = android.content.Context
