/*
 * Copies the item at one index out of an ItemBatch's parallel lists into single fields. The name,
 * image, description, click URL, package and title lists are read directly. Scores, tags, ratings,
 * labels and notes are read only when long enough, otherwise falling back to zero or null. Hidden
 * and category come from the batch as a whole.
 */
package app.ads;

public final class ItemSnapshot {
  public final String name;
  public final String imageUrl;
  public final String description;
  public final String clickUrl;
  public final String packageName;
  public final String title;
  public final int score;
  public final boolean isHidden;
  public final String category;
  public final String badge;

  public ItemSnapshot(model.ItemBatch batch, int itemIndex) {
    // Each of the six directly read lists must hold an entry at itemIndex.
    name = (String) batch.names.get(itemIndex);
    imageUrl = (String) batch.imageUrls.get(itemIndex);
    description = (String) batch.descriptions.get(itemIndex);
    clickUrl = (String) batch.clickUrls.get(itemIndex);
    packageName = (String) batch.packageNames.get(itemIndex);
    title = (String) batch.titles.get(itemIndex);
    proto.IntValueArray scores = (proto.IntValueArray) batch.scores;
    // With three scores and itemIndex 5, the score becomes 0.
    score = scores.size > itemIndex ? scores.getInt(itemIndex) : 0;
    isHidden = batch.hidden;
    category = batch.category;
    // An empty badge list gives every item the default badge; a non-empty list must reach
    // itemIndex.
    model.Badge itemBadge = batch.badges.size() == 0 ? model.Badge.DEFAULT :
        (model.Badge) batch.badges.get(itemIndex);
    badge = itemBadge.text;
    String tag = batch.tags.size() > itemIndex ? (String) batch.tags.get(itemIndex) : null;
    proto.FloatValueArray ratings = (proto.FloatValueArray) batch.ratings;
    float favorability = 0f;
    if (ratings.size > itemIndex) {
      ratings.checkIndex(itemIndex);
      favorability = ratings.values[itemIndex];
    }
    String label = batch.labels.size() > itemIndex ? (String) batch.labels.get(itemIndex) : null;
    String note = batch.notes.size() > itemIndex ? (String) batch.notes.get(itemIndex) : null;
  }
}
