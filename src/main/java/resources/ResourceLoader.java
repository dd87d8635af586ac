/*
 * Opens a named resource through this class's getResourceAsStream, logging a warning when it is
 * missing.
 */
package resources;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import loaders.ResourceOpener;

public final class ResourceLoader implements ResourceOpener {
  private static final Logger LOG = Logger.getLogger(ResourceLoader.class.getName());

  @Override
  public InputStream openResource(String name) {
    var opened = ResourceLoader.class.getResourceAsStream(name);
    if (opened == null) LOG.log(Level.WARNING, String.format("File %s not found", name));
    // Returns null for a missing resource, so callers must check before reading.
    return opened;
  }
}
