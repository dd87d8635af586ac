package app.analytics4

/**
 * The configuration Helper is built with; DI builds it with no arguments (AppModule.createHelper),
 * so it carries no settings of its own.
 */
class HelperConfig
