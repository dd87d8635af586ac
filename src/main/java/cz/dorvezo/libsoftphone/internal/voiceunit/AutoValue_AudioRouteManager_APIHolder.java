/*
 * Immutable pair of a route manager API and its ApiType. The constructor rejects null for either
 * field, and equality and hashing cover both.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

final class AutoValue_AudioRouteManager_APIHolder extends AudioRouteManager.APIHolder {

  private final AudioRouteManagerApiBase API;
  private final AudioRouteManagerApiFactory.ApiType APIType;

  AutoValue_AudioRouteManager_APIHolder(
      AudioRouteManagerApiBase API,
      AudioRouteManagerApiFactory.ApiType APIType) {
    if (API == null) {
      throw new NullPointerException("Null API");
    }
    this.API = API;
    if (APIType == null) {
      throw new NullPointerException("Null APIType");
    }
    this.APIType = APIType;
  }

  @Override
  AudioRouteManagerApiBase getAPI() {
    return API;
  }

  @Override
  AudioRouteManagerApiFactory.ApiType getAPIType() {
    return APIType;
  }

  @Override
  public String toString() {
    return "APIHolder{"
        + "API=" + API + ", "
        + "APIType=" + APIType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any APIHolder implementation can be equal, since the other side is read through its getters.
    if (o instanceof AudioRouteManager.APIHolder) {
      AudioRouteManager.APIHolder that = (AudioRouteManager.APIHolder) o;
      return (this.API.equals(that.getAPI()))
           && (this.APIType.equals(that.getAPIType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields as ((1 * 1000003) ^ API hash) * 1000003 ^ APIType hash. Int overflow simply
    // wraps, and the result stays consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= API.hashCode();
    h$ *= 1000003;
    h$ ^= APIType.hashCode();
    return h$;
  }
}
