package tallero;

/**
 * The options of a graph. Nothing reads any yet.
 */
class GraphOptions {
}
