<#assign API = api?upper_case>
<#assign n = model.instanceNumber>
/*
 * ${model.name} driver of MSSP${n}, generated: a non-blocking I2C master.
 */
#ifndef ${API}_H
#define ${API}_H

#include <stdbool.h>
#include <stdint.h>

#define ${API}_READ_BUFFER_SIZE ${model.readBufferSize}
#define ${API}_WRITE_BUFFER_SIZE ${model.writeBufferSize}

<#list model.initializers as init>
void ${api}_${init.name}(void);
</#list>

/* Starts writing length bytes, at most ${API}_WRITE_BUFFER_SIZE, to the slave; false while busy. */
bool ${api}_Write(uint16_t address, const uint8_t *data, uint8_t length);

/* Starts reading length bytes, 1 to ${API}_READ_BUFFER_SIZE, from the slave; false while busy. */
bool ${api}_Read(uint16_t address, uint8_t length);

bool ${api}_IsBusy(void);

/* Whether the last transfer failed: no ACK from the slave, or a bus collision. */
bool ${api}_HasFailed(void);

/* Copies the bytes of the last read into data and returns their number. */
uint8_t ${api}_GetReadData(uint8_t *data);

/* The application's interrupt routine calls these when SSP${n}IF or BCL${n}IF is set, after clearing that flag. */
void ${api}_ISR(void);             /* Byte sent or received */
void ${api}_BusCollisionISR(void); /* Bus collision */

#endif
