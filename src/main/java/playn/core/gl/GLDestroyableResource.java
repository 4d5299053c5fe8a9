/*
 * Implemented by objects that free their GL resources through destroyResource.
 */
package playn.core.gl;

public interface GLDestroyableResource {
    void destroyResource();
}
