/*
 * Carries the live-status answer: the live id echoed back, the query and request types, and a
 * query result string. Unlike DataReq it has no CommonReq and uses camelCase field names, so
 * builder code for the two classes is not interchangeable. Construction follows the same
 * Builder-then-build(boolean) path, with defaulting only when the flag is true.
 */
package velvonia.AlaGetLiveStatus;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * get live status response data
 */
public final class DataRes extends Message {

  public static final Long DEFAULT_LIVEID = 0L;

  public static final String DEFAULT_QUERYTYPE = "";

  public static final String DEFAULT_QUERYRESULT = "";

  public static final String DEFAULT_REQUESTTYPE = "";

  private DataRes(Builder builder, boolean checkRequiredFields) {
    super(builder);
    // Any of the four fields left null becomes 0L or the empty string here. For instance, an empty
    // Builder built with true yields liveId 0 and three empty strings.
    if (checkRequiredFields) {
      if(builder.liveId == null) { this.liveId = DEFAULT_LIVEID; } else { this.liveId = builder.liveId; }
      if(builder.queryType == null) { this.queryType = DEFAULT_QUERYTYPE; } else { this.queryType = builder.queryType; }
      if(builder.queryResult == null) { this.queryResult = DEFAULT_QUERYRESULT; } else { this.queryResult = builder.queryResult; }
      if(builder.requestType == null) { this.requestType = DEFAULT_REQUESTTYPE; } else { this.requestType = builder.requestType; }
    } else {
      this.liveId = builder.liveId;
      this.queryType = builder.queryType;
      this.queryResult = builder.queryResult;
      this.requestType = builder.requestType;
    }
  }

  /**
   * Tags 1 to 4 are the wire field numbers; renumbering them would break decoding against peers
   * that share the schema.
   */
  @ProtoField(tag = 1, type = Datatype.INT64)
  public final Long liveId;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String queryType;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String queryResult;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String requestType;

  public static final class Builder extends Message.Builder<DataRes> {

    public Long liveId;

    public String queryType;

    public String queryResult;

    public String requestType;

    public Builder() {
      super();
    }

    public Builder(DataRes message) {
      super(message);
      if(message != null) {
        this.liveId = message.liveId;
        this.queryType = message.queryType;
        this.queryResult = message.queryResult;
        this.requestType = message.requestType;
      }
    }

    @Override
    public DataRes build(boolean checkRequiredFields) {
      return new DataRes(this, checkRequiredFields);
    }
  }
}
