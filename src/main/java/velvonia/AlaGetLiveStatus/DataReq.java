/*
 * Holds the live-status request payload: a shared CommonReq plus a live id and two string
 * selectors. A caller sets Builder fields, then build(boolean) runs the private constructor. That
 * constructor either swaps unset scalars for the DEFAULT_ constants or passes nulls through
 * unchanged.
 */
package velvonia.AlaGetLiveStatus;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import tbclient.CommonReq;

/**
 * get live status data request message
 */
public final class DataReq extends Message {

  public static final Long DEFAULT_LIVE_ID = 0L;

  public static final String DEFAULT_QUERY_TYPE = "";

  public static final String DEFAULT_REQUEST_TYPE = "";

  private DataReq(Builder builder, boolean checkRequiredFields) {
    super(builder);
    // With the flag set, each null scalar gets its default. For example, a Builder with only
    // live_id = 42L builds into live_id 42, query_type "" and request_type "". common is never
    // defaulted and may stay null.
    if (checkRequiredFields) {
      this.common = builder.common;
      if(builder.live_id == null) { this.live_id = DEFAULT_LIVE_ID; } else { this.live_id = builder.live_id; }
      if(builder.query_type == null) { this.query_type = DEFAULT_QUERY_TYPE; } else { this.query_type = builder.query_type; }
      if(builder.request_type == null) { this.request_type = DEFAULT_REQUEST_TYPE; } else { this.request_type = builder.request_type; }
    } else {
      // Without the flag, nulls are kept, so the same Builder gives query_type and request_type as
      // null.
      this.common = builder.common;
      this.live_id = builder.live_id;
      this.query_type = builder.query_type;
      this.request_type = builder.request_type;
    }
  }

  @ProtoField(tag = 1)
  public final CommonReq common;

  @ProtoField(tag = 2, type = Datatype.INT64)
  public final Long live_id;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String query_type;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String request_type;

  public static final class Builder extends Message.Builder<DataReq> {

    public CommonReq common;

    public Long live_id;

    public String query_type;

    public String request_type;

    public Builder() {
      super();
    }

    public Builder(DataReq message) {
      super(message);
      if(message != null) {
        this.common = message.common;
        this.live_id = message.live_id;
        this.query_type = message.query_type;
        this.request_type = message.request_type;
      }
    }

    @Override
    public DataReq build(boolean checkRequiredFields) {
      return new DataReq(this, checkRequiredFields);
    }
  }
}
