/*
 * Supplies the editor item list from an EditorDataSource through ResultSource.get, and fails
 * rather than return a null list.
 */
package bodyshape.editor;

import java.util.List;
import dagger.internal.Preconditions;

public final class EditorDataProvider implements ResultSource<List<EditorItem>>{

  public final EditorDataSource repository;

  public EditorDataProvider(EditorDataSource dataSource) {
    repository = dataSource;
  }

  public static EditorDataProvider create(EditorDataSource dataSource) {
    return new EditorDataProvider(dataSource);
  }

  @Override
  public List<EditorItem> get() {
    List<EditorItem> items = repository.getItems();
    // A null list from the source throws here with this message, so callers of get never receive
    // null.
    Preconditions.checkNotNull(items, "Cannot return null from a non-@Nullable @Provides method");
    return items;
  }
}
