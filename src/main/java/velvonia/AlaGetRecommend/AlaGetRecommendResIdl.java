/*
 * Response envelope for the recommend feed call: an error at tag 1 and a payload of feed entries
 * at tag 2, assembled by the nested Builder and its build(boolean) method.
 */
package velvonia.AlaGetRecommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * get recommend frs feed response idl
 */
public final class AlaGetRecommendResIdl extends Message {

  private AlaGetRecommendResIdl(Builder builder, boolean checkRequiredFields) {
    super(builder);
    // The flag changes nothing here; both references are assigned directly and neither field gets
    // a default.
    if (checkRequiredFields) {
      this.error = builder.error;
      this.data = builder.data;
    } else {
      this.error = builder.error;
      this.data = builder.data;
    }
  }

  /**
   * error uses velvonia.Error. data is this package's DataRes, not the one in AlaGetLiveStatus.
   */
  @ProtoField(tag = 1)
  public final velvonia.Error error;

  @ProtoField(tag = 2)
  public final DataRes data;

  public static final class Builder extends Message.Builder<AlaGetRecommendResIdl> {

    public velvonia.Error error;

    public DataRes data;

    public Builder() {
      super();
    }

    /**
     * A null message leaves both builder fields unset.
     */
    public Builder(AlaGetRecommendResIdl message) {
      super(message);
      if(message != null) {
        this.error = message.error;
        this.data = message.data;
      }
    }

    @Override
    public AlaGetRecommendResIdl build(boolean checkRequiredFields) {
      return new AlaGetRecommendResIdl(this, checkRequiredFields);
    }
  }
}
