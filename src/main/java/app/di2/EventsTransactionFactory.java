/*
 * Produces an EventsDBTransaction from DatabaseModule.createEventsTransaction. That method takes
 * no arguments, so this factory holds only the module and no providers.
 */
package app.di2;

import com.alleren.base.repository.database.EventsDBTransaction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EventsTransactionFactory implements Factory<EventsDBTransaction> {
  private final DatabaseModule module;

  private EventsTransactionFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public EventsDBTransaction get() {
    return provideEventsDbTransaction(module);
  }

  public static EventsTransactionFactory create(DatabaseModule module) {
    return new EventsTransactionFactory(module);
  }

  public static EventsDBTransaction provideEventsDbTransaction(DatabaseModule module) {
    // Each call asks the module again; a null result throws NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(module.createEventsTransaction());
  }
}
